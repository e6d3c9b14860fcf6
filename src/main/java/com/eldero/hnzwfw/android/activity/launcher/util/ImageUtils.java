/*
 * Moves an image file into an "appname" folder under the public Pictures directory and asks the
 * media scanner to index it so galleries can show it. saveFileToAlbum drives the steps: it checks
 * the source, creates the folder, copies with copyFile, deletes the source after a verified copy
 * and then scans the target.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    /**
     * Resolved once, when the class loads; every target path is built from it.
     */
    private static final String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/appname";
    /**
     * 拷贝源文件到目标文件
     */
    public static void copyFile(File source, File target) {
        // Copying a file onto itself would truncate it when the output stream opens, so identical
        // paths return at once.
        if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
            //"源文件和目标文件路径相同!"
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);

            byte[] buff = new byte[1024];
            int len=-1;
            // Copies in 1024-byte chunks until read returns -1. The closes are repeated in finally
            // so the streams are also closed when an exception occurs.
            while ((len = in.read(buff)) >= 0) {
                out.write(buff, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果相册文件夹不存在则创建
     *
     */
    public static void createDirIfNotExist() {
        File dir = new File(rootPath);
        if (!dir.exists()) {
            try {
                // mkdirs also creates any missing parent folders; if it fails, the later copy
                // fails and the source is kept.
                dir.mkdirs();	//创建文件夹
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存一份到相册
     */
    public static void saveFileToAlbum(Context context, String imageFilePath) {
        if (!TextUtils.isEmpty(imageFilePath)) {
            File source = new File(imageFilePath);
            if (!source.exists()) {
                return;
            }
            createDirIfNotExist();
            File targetFile = new File(rootPath + "/" + source.getName());
            copyFile(source, targetFile);
            // copyFile only prints its errors, so the source is deleted only when the copy
            // exists with the same length.
            if (targetFile.exists() && targetFile.length() == source.length()) {
                source.delete();
            }
            MediaScannerConnection.scanFile(context, new String[]{targetFile.getPath()}, null, null);
        }
    }
}
