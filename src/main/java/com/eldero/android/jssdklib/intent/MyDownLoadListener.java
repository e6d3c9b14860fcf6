/*
 * Hands web page downloads to another app by opening the download URL with an ACTION_VIEW Intent.
 * If no app can open it, a short toast is shown.
 */
package com.eldero.android.jssdklib.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.eldero.android.complat.utils.ToastUtils;

/**
 * 网页中的下载交给系统（浏览器/下载应用）处理
 */
public class MyDownLoadListener implements DownloadListener {

    private final Context context;

    public MyDownLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The listener may hold a non-Activity context, so NEW_TASK is needed for startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can handle the URL; the download is dropped and the toast is the only
            // feedback.
            ToastUtils.showShort("没有可以下载此文件的应用");
        }
    }
}
