/*
 * Measures and clears the app's caches off the main thread and reports back through
 * NavigationContract.Callback. Each method starts its own AsyncTask on the shared thread pool,
 * does the file work in doInBackground, and calls the callback from onPostExecute on the main
 * thread. byte2FitMemorySize formats the measured size as a short string with a unit.
 */
package com.eldero.android.product.appproject.navigation;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.UtilsInit;

import java.io.File;

public class NavigationModel {
    public void computeCacheSize(NavigationContract.Callback callback) {
        class ComputeCacheSize extends AsyncTask<Integer, Integer, String> {
            @Override
            protected String doInBackground(Integer... params) {
                File cacheDir = UtilsInit.getApp().getCacheDir();
                if (cacheDir == null) {
                    return "";
                }
                // Only the image loader's disk cache folder under the app cache directory is
                // measured.
                String path = cacheDir + "/image_manager_disk_cache";
                long fileSize = FileUtils.getDirLength(path);
                // A result of -1 is reported as an empty string, the same as a missing cache
                // directory.
                if (fileSize == -1) {
                    return "";
                }
                return byte2FitMemorySize(fileSize);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                callback.computeSuccess(result);
            }
        }
        new ComputeCacheSize().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clearCache(NavigationContract.Callback callback) {
        class ClearCache extends AsyncTask<Integer, Integer, Boolean> {
            @Override
            protected Boolean doInBackground(Integer... params) {
                FileUtils.deleteDir(SDCardUtils.getCacheDirectory(""));
                // 清除图片加载器的磁盘缓存
                LoaderUtils.clearDiskCache(UtilsInit.getApp());
                // Success is always reported; neither deletion's outcome is checked.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                callback.clearSuccess();
            }
        }
        new ClearCache().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 将字节数转换为带单位的大小字符串
     *
     * @param byteNums in byte
     * @return size with unit; empty if it rounds to 0.00B;
     * "shouldn't be less than zero!" if byteNums is negative
     */
    @SuppressLint("DefaultLocale")
    private static String byte2FitMemorySize(final long byteNums) {
        // Thresholds are powers of 1024 (1048576 = 1024², 1073741824 = 1024³), and anything from 1
        // GB up stays in GB.
        if (byteNums < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNums < 1024) {
            String fileSizeString = String.format("%.2fB", (double) byteNums + 0.0005);
            // Zero bytes returns an empty string, so the fragment shows no size and treats the
            // cache as empty.
            if (byteNums == 0) {
                return "";
            } else {
                return fileSizeString;
            }
        } else if (byteNums < 1048576) {
            // Adding 0.0005 before the two-decimal rounding: 1536 bytes gives 1536 / 1024 = 1.5,
            // plus 0.0005, formatted as 1.50KB.
            return String.format("%.2fKB", (double) byteNums / 1024 + 0.0005);
        } else if (byteNums < 1073741824) {
            return String.format("%.2fMB", (double) byteNums / 1048576 + 0.0005);
        } else {
            return String.format("%.2fGB", (double) byteNums / 1073741824 + 0.0005);
        }
    }
}
