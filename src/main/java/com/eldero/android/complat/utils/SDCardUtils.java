/*
 * Reports whether external storage is mounted and returns the app cache folder, or a named
 * subfolder of it. The external cache is used when storage is mounted and available, and the
 * internal cache otherwise; the folder is created if missing.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储卡工具
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    /** 外部存储是否可用 */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用缓存目录下的子目录（有外部存储时用外部缓存目录），不存在时创建
     *
     * @param type 子目录名，如Environment.DIRECTORY_PICTURES；空串取缓存根目录
     */
    public static File getCacheDirectory(String type) {
        Context context = UtilsInit.getApp();
        File root = null;
        if (isSDCardEnable()) {
            // getExternalCacheDir can return null even while mounted, so a null root falls through
            // to the internal cache.
            root = context.getExternalCacheDir();
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        // Null or empty type returns the cache root itself.
        File dir = StringUtils.isEmpty(type) ? root : new File(root, type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 同getCacheDirectory，返回绝对路径 */
    public static String getCachePath(String type) {
        // Same folder selection and creation as getCacheDirectory.
        return getCacheDirectory(type).getAbsolutePath();
    }
}
