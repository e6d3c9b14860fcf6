package com.eldero.android.complat.http.callback;

/**
 * 下载回调，在主线程调用
 */
public interface DownloadCallBack<T> {

    void onSuccess(T file);

    /**
     * @param progress 百分比 0-100
     * @param total    文件总字节数，未知时为-1
     */
    void onProgress(int progress, long total);

    void onFail(int code, String msg);
}
