/*
 * Helpers for Base64-encoding images and files, checking, deleting and creating files and
 * directories, and building cache paths for PDF, signature and video data. All path getters start
 * from getCachePath, which uses the external cache directory when storage is mounted and the
 * internal cache otherwise.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.quamebex.android.datasdk.bean.UserInfo;

public class FileUtils {

    /**
     * 图片生成Base64
     *
     * @param data
     * @param size
     * @return
     */
    public static String byteToBase64(byte[] data, int size) {
        // Decodes the bytes to a bitmap and re-encodes it as JPEG, lowering the quality in steps
        // of 10 until the size in whole kilobytes is at most size. For example, with size 100 and
        // 300 KB at quality 100, it tries 90, then 80 and so on. It stops early once under the
        // limit, or after quality 10 even if the image is still larger.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int qualityValue = 100;
        // Integer division means that up to size*1024+1023 bytes still passes.
        while (bos.toByteArray().length / 1024 > size) {
            if (qualityValue > 10) {
                bos.reset();
                qualityValue = qualityValue - 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualityValue, bos);
            } else {
                break;
            }
        }
        byte[] bytes = Base64.encode(bos.toByteArray(), Base64.DEFAULT);
        String result = new String(bytes);
        // Removes the line breaks that Base64.DEFAULT inserts, leaving one line of text.
        return result.replaceAll("[\\s*\t\n\r]" , "");
    }

    /**
     * 检测文件是否存在，通过文件路径检测
     *
     * @param fileName
     * @return
     */
    public static boolean checkFileExist(String fileName) {
        File destDir = new File(fileName);
        return destDir.exists();
    }

    /**
     * 创建文件夹
     */
    public static String createDir(String dirPath) {
        try {
            // Missing parents are created first by recursion. In that branch the given dirPath is
            // returned unchanged; otherwise the directory's absolute path is returned.
            File file = new File(dirPath);
            //如果父文件夹不存在则先创建父文件夹
            if (!file.getParentFile().exists()) {
                createDir(file.getParentFile().getAbsolutePath());
                file.mkdir();
            } else {
                file.mkdir();
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        // Also reached after any exception, such as a path whose getParentFile is null, so the
        // caller always gets a path back even if nothing was created.
        return dirPath;
    }


    /**
     * 删除单个文件
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 文件转base64(要慎用，防止内存过高)
     *
     * @param fileToBase64
     * @return
     */
    public static String fileToBase64(File fileToBase64) {
        FileInputStream fileInputStream = null;
        String encode = null;
        try {
            fileInputStream = new FileInputStream(fileToBase64);
            // The buffer is sized from available() and filled by a single read, and only the bytes
            // actually read are encoded.
            byte[] buffer = new byte[fileInputStream.available()];
            int length = fileInputStream.read(buffer);
            encode = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // A missing or unreadable file returns "" rather than null.
        if (encode == null) return "";
        return encode.replaceAll("[\\s*\t\n\r]" , "");
    }

    private static String getCachePath(Context context) {
        String path = "";
        if (isSdCardAvailable()){//SD卡存在
            path = context.getExternalCacheDir().getPath();
        }else {//SD卡不存在
            path = context.getCacheDir().getPath();
        }
        return path;
    }

    /**
     * 获取PDF缓存地址
     *
     * @param context
     * @return
     */
    public static String getPdfPath(Context context) {
        String path = getCachePath(context);
        // Only builds the path string, ending in a slash; the directory is not created here, and
        // createDir can do that.
        return path+"/data_pdf/";
    }

    /**
     * SD卡是否存在
     * @return
     */
    private static boolean isSdCardAvailable(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取用户签章缓存地址
     *
     * @param context
     * @param userInfo
     * @return
     */
    public static String getSignPath(Context context, UserInfo userInfo) {
        String path = getCachePath(context);
        // Each user's ID card number becomes its own subdirectory, so userInfo must not be null.
        return path+"/data_sign/" + userInfo.getUserIDCard()+"/";
    }

    /**
     * 获取视频缓存地址
     *
     * @param context
     * @return
     */
    public static String getVideoPath(Context context) {
        String path = getCachePath(context);
        return path+"/data_video/";
    }
}
