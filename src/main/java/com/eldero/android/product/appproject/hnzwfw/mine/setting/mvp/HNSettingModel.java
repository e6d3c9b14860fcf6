/*
 * Measures and clears the app's cache on AsyncTask's thread pool and reports the outcome through
 * an HNSettingContract.Callback, on the main thread via onPostExecute. The size is the byte length
 * of one image cache folder, formatted by byte2FitMemorySize. Clearing deletes a cache directory
 * and the loader's disk cache, then signals clearSuccess.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.setting.mvp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.UtilsInit;

import java.io.File;

public class HNSettingModel {

    public void computeCacheSize(final HNSettingContract.Callback callback) {
        class ComputeCacheSize extends AsyncTask<Integer, Integer, String> {

            @Override
            protected String doInBackground(Integer... params) {
                File cacheDir = UtilsInit.getApp().getCacheDir();
                if (cacheDir == null) {
                    return "";
                }
                // Only the image_manager_disk_cache folder under the cache dir is measured; a
                // result of -1 from getDirLength yields an empty string.
                long size = FileUtils.getDirLength(cacheDir + "/image_manager_disk_cache");
                if (size == -1) {
                    return "";
                }
                return byte2FitMemorySize(size);
            }

            @Override
            protected void onPostExecute(String size) {
                super.onPostExecute(size);
                callback.computeSuccess(size);
            }
        }
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing on the serial default executor.
        new ComputeCacheSize().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clearCache(final HNSettingContract.Callback callback) {
        class ClearCache extends AsyncTask<Integer, Integer, Boolean> {

            @Override
            protected Boolean doInBackground(Integer... params) {
                FileUtils.deleteDir(SDCardUtils.getCacheDirectory(""));
                LoaderUtils.clearDiskCache(UtilsInit.getApp());
                // Always reports success; no deletion result is checked.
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

    @SuppressLint("DefaultLocale")
    private static String byte2FitMemorySize(long byteSize) {
        // Units step by 1024, and 0.0005 is added before %.2f formatting. For example, 1536 bytes
        // gives 1.5005 and prints 1.50KB, and 3145728 bytes prints 3.00MB. Zero bytes returns an
        // empty string.
        if (byteSize < 0) {
            return "shouldn't be less than zero!";
        } else if (byteSize < 1024) {
            String s = String.format("%.2fB", (double) byteSize + 0.0005);
            if (byteSize == 0) {
                return "";
            } else {
                return s;
            }
        } else if (byteSize < 1048576) {
            return String.format("%.2fKB", (double) byteSize / 1024 + 0.0005);
        } else if (byteSize < 1073741824) {
            return String.format("%.2fMB", (double) byteSize / 1048576 + 0.0005);
        } else {
            return String.format("%.2fGB", (double) byteSize / 1073741824 + 0.0005);
        }
    }
}
