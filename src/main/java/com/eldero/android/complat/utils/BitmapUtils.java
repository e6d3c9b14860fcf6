/*
 * Loads an image file scaled down by a power-of-two sample size and writes a bitmap to a file.
 * Loading decodes twice: a bounds-only pass reads the pixel size, the sample size is chosen from
 * it, and a second pass decodes the pixels. Both save methods go through the File overload, which
 * creates missing parent folders and compresses at quality 100.
 */
package com.eldero.android.complat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** 按最大宽高采样读取图片 */
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        if (StringUtils.isSpace(filePath)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding no pixels are allocated; only outWidth and outHeight are
        // filled in for the sampling loop.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample while both halved sizes still reach the bounds, so the result stays
        // at least maxWidth by maxHeight. Example: 4000x3000 with 1000x1000 gives sample 2
        // (2000x1500), because sample 4 would give 750 in height.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** 保存图片到文件 */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return save(src, FileUtils.getFileByPath(filePath), format);
    }

    /** 保存图片到文件 */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        if (src == null || file == null) return false;
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the folder is still missing, opening the stream
        // throws an IOException and the method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            return src.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
