/*
 * Wraps the system DownloadManager, tracking one package download per instance. downloadApk queues
 * the request and starts mProgressTask on the main looper. That task polls the bytes downloaded
 * and the total once per second and reports them to OnUpdateListener until the download completes,
 * is cancelled, or the page is paused. resume and onPause switch that polling on and off through
 * mVisible. installApp hands the downloaded file to the system installer, first going through
 * AndroidOPermissionActivity on Android 8 and later when the app cannot yet request package
 * installs.
 */
package com.galteno.hyb.waterbearservice.appversionchecker;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

/**
 * 新版本安装包下载与安装：用系统 DownloadManager 下载到公共下载目录，页面可见时每秒回报进度，
 * 下载完成后安装（Android 8 起先经 AndroidOPermissionActivity 申请安装未知应用权限）
 */
public class AppDownloadManager {
    private static final long PROGRESS_INTERVAL = 1000;

    public interface OnUpdateListener {
        void update(int currentSize, int totalSize);
    }

    public interface AndroidOInstallPermissionListener {
        void permissionSuccess();

        void permissionFail();
    }

    private final Activity mActivity;
    private final DownloadManager mDownloadManager;
    /**
     * Main-looper handler, so progress callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnUpdateListener mUpdateListener;
    /**
     * -1 means there is no active download; queryProgress, resume, cancel and installApp all check
     * it.
     */
    private long mDownloadId = -1;
    /**
     * Cleared by onPause so that a scheduled tick does not schedule itself again.
     */
    private boolean mVisible = true;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            int[] progress = queryProgress();
            if (progress != null && mUpdateListener != null) {
                mUpdateListener.update(progress[0], progress[1]);
            }
            // Done only when the total is known and reached. An unknown total is clamped to 0 by
            // queryProgress, so polling keeps going.
            boolean done = progress != null && progress[1] > 0 && progress[0] >= progress[1];
            if (!done && mDownloadId != -1 && mVisible) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AppDownloadManager(Activity activity) {
        mActivity = activity;
        // A null activity leaves the manager null, so downloads, progress queries and installs do
        // nothing.
        mDownloadManager = activity == null ? null
                : (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        mUpdateListener = updateListener;
    }

    /**
     * 开始下载
     *
     * @param saveName 保存在下载目录中的文件名
     */
    public void downloadApk(String apkUrl, String title, String desc, String saveName) {
        if (mDownloadManager == null || apkUrl == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, saveName);
        request.setMimeType("application/vnd.android.package-archive");
        mDownloadId = mDownloadManager.enqueue(request);
        // Removes any pending tick before posting, so calling downloadApk again does not start a
        // second polling loop.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    /**
     * {已下载字节, 总字节}，没有下载任务时为 null
     */
    int[] queryProgress() {
        if (mDownloadManager == null || mDownloadId == -1) {
            return null;
        }
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            int current = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            return new int[]{Math.max(0, current), Math.max(0, total)};
        } finally {
            // The cursor is closed on every path, including an empty result.
            cursor.close();
        }
    }

    //页面回到前台：继续回报进度
    public void resume() {
        mVisible = true;
        if (mDownloadId != -1) {
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        }
    }

    //页面离开前台：暂停回报进度（下载继续）
    public void onPause() {
        mVisible = false;
        mHandler.removeCallbacks(mProgressTask);
    }

    //取消下载
    public void cancel() {
        mHandler.removeCallbacks(mProgressTask);
        if (mDownloadManager != null && mDownloadId != -1) {
            mDownloadManager.remove(mDownloadId);
        }
        // Reset so that later progress and install calls see no download.
        mDownloadId = -1;
    }

    /**
     * 安装已下载的安装包
     */
    public void installApp() {
        if (mActivity == null || mDownloadManager == null || mDownloadId == -1) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !mActivity.getPackageManager().canRequestPackageInstalls()) {
            // The listener is kept in a static field on the permission activity. Only success goes
            // on to install; a denial does nothing.
            AndroidOPermissionActivity.sListener = new AndroidOInstallPermissionListener() {
                @Override
                public void permissionSuccess() {
                    startInstall();
                }

                @Override
                public void permissionFail() {
                }
            };
            mActivity.startActivity(new Intent(mActivity, AndroidOPermissionActivity.class));
            return;
        }
        startInstall();
    }

    private void startInstall() {
        // Null when the download has not finished successfully, in which case nothing is
        // installed.
        Uri uri = mDownloadManager.getUriForDownloadedFile(mDownloadId);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start outside this task, and READ_URI_PERMISSION lets it
        // read the content URI from the download provider.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
    }
}
