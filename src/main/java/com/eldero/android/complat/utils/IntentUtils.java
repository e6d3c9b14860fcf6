/*
 * Builds ready-to-start Intents for the dialer, SMS and mail apps and for the camera. The camera
 * Intent passes its output file as a content Uri from FileProvider and grants write permission on
 * it.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 常用Intent
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** 拨号界面 */
    public static Intent getDialIntent(String phoneNumber) {
        // The number is appended without escaping. FLAG_ACTIVITY_NEW_TASK lets the Intent start
        // from a non-Activity context such as the Application.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** 短信界面 */
    public static Intent getSendSmsIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** 邮件界面 */
    public static Intent getSendMailIntent(String email) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** 拍照，照片写到outFile（Android 7 起不许把 file:// 交给相机：经清单里的 FileProvider 给出 content://） */
    public static Intent getCameraIntent(File outFile) {
        Context app = UtilsInit.getApp();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the FileProvider in the manifest (package name +
        // ".fileprovider"); getUriForFile throws IllegalArgumentException if outFile is outside
        // the provider's configured paths.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", outFile));
        // The camera app writes through the content Uri, so it needs write permission on that Uri.
        return intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
