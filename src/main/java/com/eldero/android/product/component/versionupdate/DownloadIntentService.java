/*
 * Downloads an installer from the URL given through startUpdateService and, when the download
 * succeeds, opens the system install screen for it; a failure only shows a toast. The URL travels
 * in an intent extra and is read in onHandleIntent, which IntentService runs on its worker thread.
 */
package com.eldero.android.product.component.versionupdate;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.utils.ToastUtils;

import java.io.File;

/**
 * 下载新版本安装包，下载完成后打开安装界面。
 */
public class DownloadIntentService extends IntentService {

    private static final String EXTRA_URL = "download_url";

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    public static void startUpdateService(Context context, String url) {
        Intent intent = new Intent(context, DownloadIntentService.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        // Null or empty URLs are dropped without a message.
        if (url == null || "".equals(url)) {
            return;
        }
        // Falls back to the internal cache when external storage is not available and
        // getExternalCacheDir returns null.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The file name is fixed, so each download overwrites the previous update.apk in that
        // directory.
        HttpUtils.downLoad(url).setDirName(dir.getPath()).setFileName("update.apk")
                .execute(new DownloadCallBack<File>() {
                    @Override
                    public void onSuccess(File file) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // Android 7 起不许把 file:// 交给别的应用：经清单里的 FileProvider 给出 content:// 并授予读权限
                        install.setDataAndType(FileProvider.getUriForFile(DownloadIntentService.this,
                                getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                        // NEW_TASK is required to start an activity from a service, and the read
                        // grant lets the installer open the content URI.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(install);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showShort("下载失败");
                    }

                    @Override
                    public void onProgress(int progress, long total) {
                    }
                });
    }
}
