/*
 * Reports and clears Glide's image caches through one shared instance. getCacheSize walks the
 * photo cache directory recursively and formats the byte total. clearImageAllCache splits its work
 * by thread, because Glide clears the memory cache only on the main thread and the disk cache only
 * off it.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存的大小和清除
 */
public class GlideCatchUtil {

    private static final GlideCatchUtil INSTANCE = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return INSTANCE;
    }

    private GlideCatchUtil() {
    }

    /**
     * 图片磁盘缓存大小，如 "1.25MB"
     */
    public String getCacheSize() {
        File cacheDir = Glide.getPhotoCacheDir(Utils.getContext());
        return formatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    /**
     * 清除内存缓存和磁盘缓存（磁盘缓存在子线程清除）
     */
    public void clearImageAllCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(Utils.getContext()).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(Utils.getContext()).clearDiskCache();
                }
            }).start();
        } else {
            // Off the main thread only the disk cache is cleared, and the memory cache is left as
            // it is.
            Glide.get(Utils.getContext()).clearDiskCache();
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory; a file returns its
        // length, and anything else counts as 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String formatSize(long size) {
        // Example: 1,310,720 bytes gives 1280 KB, then 1.25 MB, so the result is "1.25MB".
        // Anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
