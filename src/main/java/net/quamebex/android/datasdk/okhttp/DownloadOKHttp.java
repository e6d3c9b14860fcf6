/*
 * Downloads a URL to a local file through OkHttpUtils and reports to an OnDownLoadListener.
 * FileCallBack drives three callbacks. Progress fractions become whole percents through
 * getProgress and are passed on sparsely. Completion and errors go straight to the listener, and
 * each callback checks for a null listener first.
 */
package net.quamebex.android.datasdk.okhttp;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.math.BigDecimal;

import okhttp3.Call;

/**
 * 文件下载，提供 downloadFile（）方法
 */
public class DownloadOKHttp {

    /**
     * Last percent sent to onLoading. It is shared by every download started on this instance and
     * serves only to skip sending the same value twice in a row.
     */
    private int downLoadPercent = 0;

    /**
     * 文件下载进度
     *
     * @param progress
     * @return
     */
    private int getProgress(float progress) {
        // Rounds the 0–1 fraction half-up to two decimals before scaling, so a fraction of 0.506
        // becomes 0.51 and yields 51.
        BigDecimal bigDecimal = new BigDecimal(progress);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return (int) (bigDecimal.floatValue() * 100); //文件下载进度
    }

    /**
     * 下载文件
     *
     * @param path        下载路径
     * @param filePath    文件存储路径
     * @param prefix      文件名前缀
     * @param downLoadLis 回调函数
     */
    public void downloadFile(String path, String filePath, String prefix, final OnDownLoadListener downLoadLis) {
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .execute(new FileCallBack(filePath, prefix) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        int downLoadPer = getProgress(progress);
                        // Only percents ending in 1 or 6 (1, 6, 11 … 96) reach onLoading, and a
                        // value is skipped if it matches the last one sent. Because 100 % 5 is 0,
                        // completion is signalled only by onSuccess.
                        if (downLoadPer % 5 == 1 && downLoadPercent != downLoadPer) {
                            downLoadPercent = downLoadPer;
                            if (downLoadLis != null) {
                                downLoadLis.onLoading(downLoadPer);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (downLoadLis == null) return;
                        downLoadLis.onFailure();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        if (downLoadLis == null) return;
                        downLoadLis.onSuccess(file);
                    }
                });
    }

    public interface OnDownLoadListener {
        void onLoading(int percent);

        void onSuccess(File file);

        void onFailure();
    }
}
