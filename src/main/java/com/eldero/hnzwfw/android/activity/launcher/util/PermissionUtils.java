/*
 * Wraps ContextCompat and ActivityCompat to check and request runtime permissions from an
 * Activity.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限检查和申请
 */
public class PermissionUtils {

    /**
     * 全部权限都已授予时返回 true
     */
    public static boolean checkPermissions(Activity activity, String... permissions) {
        // Stops at the first permission that is not granted; an empty list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // The result arrives later in the activity's onRequestPermissionsResult, carrying this
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
