/*
 * Queues downloads through the system DownloadManager and reports progress and completion of the
 * most recently queued request to an OnUpdateListener. resume registers two things: a
 * ContentObserver on the download provider, which re-queries progress on every change, and a
 * receiver for the completion broadcast; onPause unregisters both. Only one request id is kept, so
 * after a second download both callbacks follow the new request. The Activity is held weakly, and
 * each method that touches it needs it still reachable.
 */
package com.galteno.baselib.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class FileDownloadManager {
    public static final String TAG = "FileDownloadManager";
    private WeakReference<Activity> weakReference;
    private DownloadManager mDownloadManager;
    /**
     * This is the id returned by enqueue. Both progress queries and the completion receiver match
     * against this id only.
     */
    private long mReqId;
    private OnUpdateListener mUpdateListener;
    private DownloadChangeObserver mDownLoadChangeObserver;
    private DownloadReceiver mDownloadReceiver;
    private String fileName;
    /**
     * Keeps resume from registering the observer and receiver more than once between onPause
     * calls.
     */
    private boolean mRegistered;

    public FileDownloadManager(Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
        mDownloadManager = (DownloadManager) weakReference.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // new Handler() binds to the Looper of the constructing thread, so onChange, and with it
        // listener.update, run on that thread. The constructor must run on a thread that has a
        // Looper, such as the main thread.
        mDownLoadChangeObserver = new DownloadChangeObserver(new Handler());
        mDownloadReceiver = new DownloadReceiver();
    }


    /**
     * Maps a bare extension such as "pdf" or "jpeg", not a full file name, to a MIME type.
     * Anything else, including upper-case "PDF", returns null, and that null is then passed to
     * setMimeType.
     */
    private String getType(String fileName) {
        String type = null;
        if ("pdf".equals(fileName)) {
            type = "application/pdf";
        } else if ("txt".equals(fileName)) {
            type = "text/plain";
        } else if ("doc".equals(fileName)) {
            type = "application/msword";
        } else if ("docx".equals(fileName)) {
            type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if ("xlsx".equals(fileName)) {
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if ("jpg".equals(fileName) || "jpeg".equals(fileName)) {
            type = "image/jpeg";
        } else if ("png".equals(fileName)) {
            type = "image/png";
        }
        return type;
    }

    /**
     * The file is saved in the app-specific external files directory, at
     * Download/appDownLoad/<fileName>, which is removed together with the app.
     */
    public void downloadFile(String url, String fileType, String fileName) {
        this.fileName = fileName;
        DownloadManager.Request request = new DownloadManager.Request
                (
                        Uri.parse(url)
                );
        /**设置通知栏是否显示下载通知(下载进度), 有 4 个值可选, 分别是:
         VISIBILITY_VISIBLE: 下载过程中可见, 下载完后自动消失 (默认)
         VISIBILITY_VISIBLE_NOTIFY_COMPLETED: 下载过程中和下载完成后均可见
         VISIBILITY_HIDDEN: 不显示通知
         VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION: 只在下载完成后可见**/
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置下载文件存放的路径
        request.setDestinationInExternalFilesDir(weakReference.get(),
                Environment.DIRECTORY_DOWNLOADS, "appDownLoad/" + fileName);
        //设置文件的 MIME 类型
        request.setMimeType(getType(fileType));

        //resume() 需要放在开始下载之前
        resume();
        //开始下载.
        mReqId = mDownloadManager.enqueue(request);
    }

    /**
     * Unlike downloadFile, the target is the shared public Pictures directory under "appname/",
     * where galleries and other apps can see it.
     */
    public void downloadPic(String url, String fileType, String fileName) {
        this.fileName = fileName;
        DownloadManager.Request request = new DownloadManager.Request
                (
                        Uri.parse(url)
                );
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir
                (
                        Environment.DIRECTORY_PICTURES,
                        "appname/" + fileName
                );
        //设置文件的 MIME 类型
        request.setMimeType(getType(fileType));
        // Registration happens before enqueue so that no early change notification or completion
        // broadcast is missed.
        resume();
        //开始下载.
        mReqId = mDownloadManager.enqueue(request);
    }

    /**
     * 注销下载进度监听和下载完成广播.
     */
    public void onPause() {
        // Both unregister calls are unconditional. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so call this only after
        // resume and not twice in a row.
        weakReference.get().getContentResolver().unregisterContentObserver(mDownLoadChangeObserver);
        weakReference.get().unregisterReceiver(mDownloadReceiver);
        mRegistered = false;
    }

    public void resume() {
        if (mRegistered) {
            return;
        }
        mRegistered = true;
        weakReference.get().getContentResolver()
                .registerContentObserver(
                        Uri.parse("content://downloads/my_downloads"),
                        true,
                        mDownLoadChangeObserver
                );
        weakReference.get()
                .registerReceiver(
                        mDownloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                );
    }


    /**
     * 定义监听进度的方法.
     */
    public void setUpdateListener(OnUpdateListener listener) {
        mUpdateListener = listener;
    }

    /**
     * 用于监听下载进度的接口
     */
    public interface OnUpdateListener {
        /**
         * 更新进度
         *
         * @param update_point 已完成
         * @param total_size   总大小
         */
        void update(int update_point, int total_size);

        void failed();

        void finish(String outFilePath);
    }

    private void updateView() {
        // The slots hold bytes downloaded, total bytes and status. If no row matches, for instance
        // once the download is removed, the listener receives 0 and 0.
        int[] bytesAndStatus = new int[]{0, 0, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mReqId);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //已经下载文件大小
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //下载文件的总大小
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (null != mUpdateListener) {
            // The counts are read with getInt, so sizes above Integer.MAX_VALUE bytes do not fit.
            mUpdateListener.update(bytesAndStatus[0], bytesAndStatus[1]);
        }
    }

    public void cancel() {
        // Removes the request from the system queue together with its file.
        mDownloadManager.remove(mReqId);
    }

    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateView();
        }
    }

    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts for any other download, including earlier requests of this
            // manager, are ignored.
            if (downId != mReqId)
                return;
            intent.getExtras();
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downId);
            Cursor c = mDownloadManager.query(query);
            String outFilePath = null;
            // If the row is already gone, for instance after cancel, neither finish nor failed is
            // called.
            if (c.moveToFirst()) {
                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                // On versions after M the path is taken from the local URI; on M and earlier it
                // comes from COLUMN_LOCAL_FILENAME. A null local URI gives a null path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    outFilePath = localUri != null ? Uri.parse(localUri).getPath() : null;
                } else {
                    outFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                }
                // finish is called only for a successful row; any other status reports failed.
                if (null != mUpdateListener) {
                    if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        mUpdateListener.finish(outFilePath);
                    } else {
                        mUpdateListener.failed();
                    }
                }
            }
            c.close();
        }
    }
}
