/*
 * Converts between images or files and Base64 text using android.util.Base64 with DEFAULT flags,
 * which wraps the output into lines. The bitmap and image encoders add a data:image/...;base64,
 * prefix, while getDataStr returns bare Base64, and getBitmapByBase64 strips only the PNG prefix
 * before decoding. Read and encode failures are printed and end in a null result instead of an
 * exception.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 工具
 */
public class Base64Util {

    /**
     * bitmap转String
     *
     * @param bitmap  位图
     * @param urlPath 文件路径名
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap, String urlPath) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // The text after the last dot, lower-cased, picks both the format and the MIME
                // suffix: "pic/a.PNG" gives "png" and PNG output, while "b.jpeg" gives "jpeg" and
                // JPEG output. A path with no dot yields the whole lower-cased path.
                String imgEnd =
                        urlPath.substring(urlPath.lastIndexOf(".") + 1).toLowerCase();
                if (imgEnd.equals("png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }
                baos.flush();
                baos.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // compressed bytes after close.
                byte[] bitmapBytes = baos.toByteArray();
                result = "data:image/" + imgEnd + ";base64," + new String(android.util.Base64.encode(bitmapBytes,
                        Base64.DEFAULT));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转bitmap
     *
     * @param base64  base64
     * @return
     */
    public static Bitmap getBitmapByBase64(String base64) {
        String stringUrl = base64;
        // Any other prefix, such as data:image/jpeg, stays in place and goes to the decoder;
        // BitmapFactory returns null for bytes it cannot decode.
        if (stringUrl.startsWith("data:image/png;base64,")) {
            stringUrl = base64.split(",")[1];
        }
        byte[] decode = android.util.Base64.decode(stringUrl, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     * @return
     */
    public static String getImageStr(String path) {
        InputStream inputStream = null;
        byte[] data = null;
        try {
            // available() on a FileInputStream sizes the buffer to the whole file, and a single
            // read fills it. If the file cannot be opened, data stays null, and the encoding
            // step's exception is caught so that null is returned.
            inputStream = new FileInputStream(path);

            //创建一个缓冲区
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The PNG prefix is added whatever the file's actual format.
            return "data:image/png;base64,"+new String(android.util.Base64.encode(data, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     * @return
     */
    public static String getDataStr(String path) {
        InputStream inputStream = null;
        byte[] data = null;
        try {
            inputStream = new FileInputStream(path);

            //创建一个缓冲区
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return new String(android.util.Base64.encode(data, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getStrFromBase64(String base64) {
        // Null or empty input gives null; otherwise the decoded bytes become a String in the
        // platform default charset.
        if (!TextUtils.isEmpty(base64) && !"".equals(base64)) {
            return new String(android.util.Base64.decode(base64.getBytes(), Base64.DEFAULT));
        }
        return null;
    }
}
