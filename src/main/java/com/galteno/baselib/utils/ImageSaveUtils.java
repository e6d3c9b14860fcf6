/*
 * Moves an existing file into a fixed folder under the public Pictures directory, then asks the
 * media scanner to index it so the gallery can show it. saveFileToAlbum drives the flow. It checks
 * the source, calls createDirIfNotExist, copies with copyFile, deletes the source only when the
 * copy's length matches, and finally scans the destination path. Errors during folder creation or
 * copying are printed and not rethrown, so callers get no failure signal.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 保存图片到相册工具类
 *
 */

public class ImageSaveUtils {
    /**
     * 根路径
     */
    private static final String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/appname";

    /**
     * 复制文件
     *
     * @param oldFile
     * @param newFile
     */
    public static void copyFile(File oldFile, File newFile) {
        // Opening an output stream on the same file would truncate it before reading, so identical
        // absolute paths return early.
        if (oldFile.getAbsolutePath().equals(newFile.getAbsolutePath())) {
            return;
        }
        try (InputStream is = new FileInputStream(oldFile);
             FileOutputStream fw = new FileOutputStream(newFile)) {
            int length = 0;
            byte[] buff = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((length = is.read(buff)) >= 0) {
                fw.write(buff, 0, length);
            }
            is.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查并创建文件夹
     */
    public static void createDirIfNotExist() {
        File file = new File(rootPath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存指定文件到相册
     */
    public static void saveFileToAlbum(Context context, String originFilePath) {
        if (TextUtils.isEmpty(originFilePath)) {
            return;
        }
        File originFile = new File(originFilePath);
        if (!originFile.exists()) {
            return;
        }
        createDirIfNotExist();

        // 将文件移动到相册文件夹下
        File destFile = new File(rootPath + "/" + originFile.getName());
        copyFile(originFile, destFile);
        // 文件已在相册文件夹下时不删除
        if (!originFile.getAbsolutePath().equals(destFile.getAbsolutePath())
                && destFile.length() == originFile.length()) {
            // Deletion depends on equal lengths because copyFile swallows its errors; after a
            // failed or partial copy the source stays in place.
            originFile.delete();
        }

        // 刷新媒体库
        MediaScannerConnection.scanFile(context, new String[]{destFile.getPath()}, null,null);
    }
}
