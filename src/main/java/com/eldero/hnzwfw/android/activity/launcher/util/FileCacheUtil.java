/*
 * Maps a URL to a cache file in the app's internal files directory. When that file is missing, it
 * starts a background download into a temporary "downloadCache_" file, which is renamed to the
 * final name once the download finishes. As a result, isFileExistsWithUrl reports false on the
 * call that triggers a download and true on calls made after the rename.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;

import java.io.File;

/**
 * @Description:下载
 */
public class FileCacheUtil {
    private static File createFile(String url, String path) {
        if (url != null && !url.equals("")) {
            int index = url.lastIndexOf("/");
            // The name joins the prefix, the URL's hashCode and the text after the last slash, for
            // example hash + "a.pdf" for .../a.pdf, so files with the same name from different
            // URLs only collide when their hashes match.
            return new File(TopActivityManager.getContext().getFilesDir(), path + url.hashCode() + url.substring(index + 1));
        } else {
            return null;
        }
    }

    public static File getFileWithUrl(String url) {
        if (url != null && !url.equals("")) {
            File file = createFile(url, "");
            if (file == null) {
                return null;
            } else if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    public static boolean isFileExistsWithUrl(final String url) {
        if (url != null && !url.equals("")) {
            File file = createFile(url, "");
            if (file == null) {
                return false;
            } else if (file.exists()) {
                return true;
            } else {
                //储存位置
                File downloadFileTemp = createFile(url, "downloadCache_");
                String path = downloadFileTemp.getAbsolutePath();
                DownloadResponseHandler downloadResponseHandler = new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {
                        //重命名
                        File oldFile = createFile(url, "");
                        // Renaming to the final name makes the file visible to getFileWithUrl only
                        // once the download is complete; a failed download produces no final file,
                        // so the next check starts another download.
                        downloadFile.renameTo(oldFile);
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // 文件下载中实时返回下载文件的位置、(当前url的hashCode)、当前url、下载产生的字节总数、下载的总字节
                    }

                    @Override
                    public void onFailure(String erroMsg) {
                        // 下载失败返回失败信息
                    }
                };
                OkHttpManage.getInstance().downloadFile(url, url, path, downloadResponseHandler);

            }
        }
        return false;
    }

}
