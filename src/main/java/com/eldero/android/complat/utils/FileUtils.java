/*
 * Wraps common file operations on paths, File objects and content Uris. Every String overload
 * first turns a path into a File through getFileByPath, which returns null for a blank path, so
 * those calls end in false, -1 or null. Copying and Uri import share writeStream to move bytes,
 * and a content Uri is copied into the "uri" cache folder that SDCardUtils provides.
 */
package com.eldero.android.complat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        // A path that is null or all whitespace gives null, not a File for the current directory.
        return StringUtils.isSpace(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** 目录总大小(字节)，不是目录时为-1 */
    public static long getDirLength(String dirPath) {
        return getDirLength(getFileByPath(dirPath));
    }

    public static long getDirLength(File dir) {
        // Returns -1 for null, a missing path or a plain file, so callers can tell "not a folder"
        // from an empty folder, which gives 0.
        if (dir == null || !dir.isDirectory()) return -1;
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Sizes add up by recursion. A subfolder whose listing fails counts as 0 because
                // the null check above skips it.
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }

    /** 删除目录及其内容 */
    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        // A folder that is already gone counts as deleted, so repeated calls return true.
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    // Stops at the first failure. Entries already deleted stay deleted, so a false
                    // result can leave a partly emptied folder.
                    if (!file.delete()) return false;
                } else if (!deleteDir(file)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(String filePath) {
        return deleteFile(getFileByPath(filePath));
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted, but an existing folder returns false without being
        // touched.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /** 复制文件，目标目录不存在时创建 */
    public static boolean copyFile(String srcFilePath, String destFilePath) {
        File src = getFileByPath(srcFilePath);
        File dest = getFileByPath(destFilePath);
        if (src == null || dest == null || !src.isFile()) return false;
        File parent = dest.getParentFile();
        // Creates the destination folder first. If it cannot be created, the method returns false
        // before any stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (InputStream in = new FileInputStream(src)) {
            // writeStream opens and closes the output; try-with-resources here closes the input
            // even when writing throws.
            return writeStream(in, dest);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 由Uri取文件：file://直接取路径，content://复制到缓存目录后返回
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        // A file Uri maps straight to its path with no copy. Every other scheme is read through
        // the ContentResolver below.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = null;
        // The query only supplies a display name. If it fails or has no name column, the method
        // falls back to a timestamp name.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) name = cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getName keeps only the last path segment, so a display name such as "a/../../b.jpg"
        // becomes "b.jpg" and the copy stays inside the cache folder.
        if (name != null) name = new File(name).getName();
        if (StringUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            // An empty, "." or ".." name would point at the folder itself or its parent, so a
            // millisecond timestamp is used instead.
            name = String.valueOf(System.currentTimeMillis());
        }
        // A file with the same name in the cache folder is overwritten.
        File dest = new File(SDCardUtils.getCacheDirectory("uri"), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null; that case, like a failed write, gives null instead
            // of a partial File.
            return in != null && writeStream(in, dest) ? dest : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean writeStream(InputStream in, File dest) throws IOException {
        try (OutputStream out = new FileOutputStream(dest)) {
            // Copies in 8 KB chunks until read returns -1. The caller owns and closes the input
            // stream, and this method closes only the output.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        }
    }
}
