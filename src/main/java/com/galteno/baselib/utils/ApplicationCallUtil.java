package com.galteno.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用其他应用打开/分享文件(经 FileProvider 授权)
 */
public class ApplicationCallUtil {

    public static void openFile(Context context, String authority, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri(context, authority, file), mimeType(file));
        start(context, intent, null);
    }

    public static void shareFile(Context context, String authority, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri(context, authority, file));
        start(context, intent, file.getName());
    }

    private static Uri uri(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "*/*" : type;
    }

    private static void start(Context context, Intent intent, String chooserTitle) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent target = chooserTitle == null ? intent : Intent.createChooser(intent, chooserTitle);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }
}
