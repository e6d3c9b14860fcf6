package com.galteno.baselib.myokhttp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用版本与机型
 */
public class LauncherUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
