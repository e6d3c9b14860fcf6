package com.galteno.baselib.myokhttp.response;

import java.io.File;

/**
 * 下载回调(主线程)
 */
public abstract class DownloadResponseHandler {

    public abstract void onFinish(File downloadFile);

    public void onProgress(long currentBytes, long totalBytes) {
    }

    public void onFailure(String errorMsg) {
    }
}
