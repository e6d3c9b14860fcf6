/*
 * File helpers for deleting files, resolving and creating cache and external directories, reading
 * text, saving a Bitmap to the camera folder and measuring directory size. The cache helpers share
 * the static cacheBaseDir. getCacheBaseDir resolves it on first use and it is reused by every
 * later call; getCacheDir and getCacheFile build on it, and getExternalDir falls back to it. Read
 * failures are printed and returned as an empty string or null instead of being thrown.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    //缓存的二级目录的名称
    private static final String cacheBaseDirName = "Core";
    //缓存目录
    private static File cacheBaseDir;

    /**
     * 删除文件
     *
     * @param filePath 文件全路径
     * @return 是否成功
     */
    public static boolean deleteFile(String filePath) {
        // Returns false when the file is absent or cannot be deleted. A directory is deleted only
        // when it is empty.
        File file = new File(filePath);
        return file.delete();
    }

    /**
     * Children are deleted depth first, before the directory itself, because File.delete fails on
     * a non-empty directory. Failures are ignored, so part of the tree may remain.
     */
    public static void deleteFolder(File f) {
        //判断是否存在,是否是目录或者文件
        if (!f.exists()) return;

        if (f.isFile()) {//文件则直接删除
            f.delete();
            return;
        } else {//目录
            File[] tFiles = f.listFiles();
            for (int i = 0; i < tFiles.length; i++) {
                deleteFolder(tFiles[i]);//递归删除
            }
            f.delete();
        }
    }

    /**
     * 提供当前应用程序的缓存的子目录，子目录的名称为 Core 。
     *
     * @param context Context
     */
    public static File getCacheBaseDir(Context context) {
        // The directory is resolved once and cached in the static field, so the Context of the
        // first call fixes the location for the rest of the process. On API 8 and later the base
        // is the app's external cache dir; earlier, it is the external storage root when mounted.
        // If that is null, the internal cache is used instead, and "Core" is appended, giving for
        // example <externalCache>/Core.
        if (cacheBaseDir == null) {
            File dir = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                dir = context.getExternalCacheDir();//  /storage/sdcard0/Android/data/包名/cache
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    dir = Environment.getExternalStorageDirectory();
                } else {
                    dir = null;
                }
            }
            if (dir == null) {
                dir = context.getCacheDir();//data/data/package name/cache
            }
            if (dir != null) {
                cacheBaseDir = new File(dir, cacheBaseDirName);
                if (!cacheBaseDir.exists()) {
                    // The path is kept in the field even when mkdirs fails.
                    cacheBaseDir.mkdirs();
                }
            }
        }
        return cacheBaseDir;
    }

    /**
     * 提供当前应用程序的缓存的子目录下的子目录
     *
     * @param context    Context
     * @param cacheDirName 子目录名称
     */
    public static File getCacheDir(Context context, String cacheDirName) {

        File dir = null;
        File requestDir = null;
        // This also reassigns the shared field, which keeps the same value once it has been
        // cached.
        cacheBaseDir = getCacheBaseDir(context);
        if (cacheBaseDir != null) {
            // A null or blank name yields the base directory itself. A name such as "img" yields
            // .../Core/img, which is created when missing.
            if (cacheDirName == null || cacheDirName.trim().length() == 0) {
                requestDir = cacheBaseDir;
            } else {
                requestDir = new File(cacheBaseDir, cacheDirName);
            }
        }
        if (requestDir != null) {
            if (requestDir.exists()) {
                dir = requestDir;
            } else {
                if (requestDir.mkdirs()) {
                    dir = requestDir;
                }
            }
        }
        // If the subdirectory cannot be created, the base directory is returned, so callers can
        // receive a directory other than the one they asked for.
        return dir != null ? dir : cacheBaseDir;
    }

    /**
     * 提供当前应用程序的缓存文件
     *
     * @param context  Context
     * @param dir      子目录
     * @param fileName 文件名
     */
    public static File getCacheFile(Context context, String dir, String fileName) {

        File cacheDir = getCacheDir(context, dir);
        // Only a File path is built; the file itself is not created. The result is null when the
        // name is null or blank.
        if (cacheDir != null && fileName != null && fileName.trim().length() != 0) {
            return new File(cacheDir, fileName);
        } else {
            return null;
        }
    }

    /**
     * 提供当前应用程序的第二级目录
     *
     * @param context Context
     * @param dir     子目录
     */
    public static File getExternalDir(Context context, String dir) {

        File dirFile = null;
        // The result is the external storage root plus dir, so "app" gives <external>/app. When
        // storage is not mounted, the static cacheBaseDir is returned as it stands, which is null
        // if getCacheBaseDir has not yet run in this process.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirFile = new File(Environment.getExternalStorageDirectory(), dir);
        } else {
            dirFile = null;
        }
        if (dirFile != null && !dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile != null ? dirFile : cacheBaseDir;
    }

    /**
     * 提供当前应用程序的 文件
     *
     * @param context  Context
     * @param dir      子目录
     * @param fileName 文件名
     */
    public static File getExternalFile(Context context, String dir, String fileName) {

        File dirFile = getExternalDir(context, dir);
        // TextUtils.isEmpty rejects null and "", and the trim check rejects names made only of
        // whitespace.
        if (dirFile != null && !TextUtils.isEmpty(fileName) && fileName.trim().length() != 0) {
            return new File(dirFile, fileName);
        } else {
            return null;
        }
    }

    /**
     * 得到Assets中的数据，并转换成String
     *
     * @param fileName 文件名
     * @param context  Context
     */
    public static String getStringFromAssets(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            AssetManager am = context.getAssets();
            // InputStreamReader decodes with the platform default charset.
            br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line;
            // readLine drops line terminators, so the lines are joined with nothing between them:
            // "a\nb" gives "ab". After an IOException, the text read so far is returned.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 读取文件内部的的string 类型数据
     *
     * @param fileName 文件名称
     * @param context  Context
     */
    public static String readFileData(String fileName, Context context) {
        String result = "";
        FileInputStream fis = null;
        try {
            // Reads from the app's private files directory. A missing file or any other error
            // gives "".
            fis = context.openFileInput(fileName);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = fis.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }

            // The bytes are decoded as UTF-8, which matches writeFileData's getBytes under
            // Android's default UTF-8 charset.
            result = new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 得到存放图片或视频的文件
     */
    public static File getOutputMediaFile(int type) {
        //将DCIM作为环境的Media块
        //这需要 android.permission.WRITE_EXTERNAL_STORAGE 权限

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        //如果我们不能创造它
        if (!mediaStorageDir.exists()) {
            // Returns null when DCIM/Camera neither exists nor can be created.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        //生成一个媒体档案名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // Only the image and video media types produce a file; any other type gives null.
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {//图片
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {//视频
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * 保存bitmap到本地
     */
    public static void saveBitmapToPhotoAlbum(Bitmap bitmap, Context context) {
        if (bitmap != null) {
            File mediaFile = getOutputMediaFile(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            if (mediaFile == null) {
                return;
            }
            File saveFile = new File(mediaFile.getAbsolutePath());
            boolean saved = false;
            BufferedOutputStream bos = null;
            try {
                FileOutputStream fos = new FileOutputStream(saveFile);
                bos = new BufferedOutputStream(fos);
                // The bitmap is always written as JPEG at quality 100. After a successful write it
                // is recycled, so callers must not draw or reuse it afterwards; after a failed
                // write it is left as is.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                bitmap.recycle();
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The scan broadcast is sent only when the write above succeeded.
            if (context != null && saved) {
                //通知媒体库扫描新文件
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(saveFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            }
        }

    }

    /**
     * 写入文件数据
     */
    public static void writeFileData(String fileName, String data, Context context) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing content, and getBytes uses the platform default
            // charset.
            fos = context.openFileOutput(fileName, context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按路径取文件的大小
     *
     * @param file 目录
     * @return 文件大小long 类型
     */
    public static long getDirSize(File file) {
        // Null gives 0, and so does a plain file, so only a directory yields a real total.
        if (null == file) return 0;

        //不是目录则返回 0
        if (!file.isDirectory()) {
            return 0;
        }
        //如果是目录
        else {
            //获取下面的文件和文件夹
            long size = 0;

            // For each file its length is added; for each subdirectory, its own length() value
            // plus its recursive total. For example, files of 100 and 200 bytes count as 300, plus
            // each subdirectory entry's length.
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    size = size + f.length();
                } else if (f.isDirectory()) {
                    //更新大小
                    size += f.length();
                    //递归
                    size = size + getDirSize(f);
                }
            }

            return size;
        }
    }


    public static boolean isFileExits(String path) {

        // Null or "" returns false without touching the disk.
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return file.exists();
        }
    }


    public static String getExtension(String path) {
        if (path == null)
            return "";
        // The path is cut to its last segment first, so a dot in a directory name is not used.
        // "/a.b/c" gives "", "/x/y.tar.gz" gives "gz", and "name." gives "".
        int dot = path.lastIndexOf(File.separator);
        if (dot != -1)
            path = path.substring(dot);
        dot = path.lastIndexOf('.');
        if (dot >= 0)
            return path.substring(dot + 1);
        else
            return "";
    }

    public static String getCharacterStream(String fileName) {

        try {
            FileReader fileReader = new FileReader(fileName);
            StringBuilder result = new StringBuilder();
            // Reads one char per call through FileReader using the default charset. Returns null
            // if the file cannot be opened or read.
            int tail = fileReader.read();//单个返回
            while (tail != -1) { //当读取到文件末尾的时候，返回值为-1
                result.append((char) tail);
                tail = fileReader.read();
            }
            fileReader.close();
            return result.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
