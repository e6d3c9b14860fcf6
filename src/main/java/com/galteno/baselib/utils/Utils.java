/*
 * Reads application meta-data from the manifest, encodes bitmaps as PNG bytes, and resolves an
 * image Uri to a file path. Both meta-data getters go through metaData, which fetches
 * ApplicationInfo with GET_META_DATA on every call.
 */
package com.galteno.baselib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * 杂项: manifest meta-data、位图转字节、图片 uri 转路径
 */
public class Utils {

    private static Bundle metaData(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // The metaData field is null when the manifest declares no entries, so an empty Bundle is
        // used and lookups return null instead of failing.
        return info.metaData == null ? new Bundle() : info.metaData;
    }

    /**
     * meta-data 值(任意类型)转字符串, 没有时为空串
     */
    public static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        Object value = metaData(context).get(key);
        // String.valueOf also converts non-string values, such as manifest integers or booleans;
        // an integer 5 gives "5".
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 字符串类型的 meta-data, 没有时为 null
     */
    public static String getStringMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        // getString returns null when the key is absent or holds a value that is not a String.
        return metaData(context).getString(key);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bitmap is recycled only after compress has written the bytes. A caller passing
            // true must not use the bitmap afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 相册返回的 uri 转为文件路径; 取不到时为 null
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Queries the DATA column, and try-with-resources closes the cursor. Any exception, such
        // as a provider without that column, makes the method return null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the column is missing, and the catch below
                // turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
