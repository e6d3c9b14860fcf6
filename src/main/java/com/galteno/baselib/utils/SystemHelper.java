/*
 * Launches another installed app by package name, using its launch intent. It returns false for a
 * null context or a package with no launchable activity.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 启动本机已安装的应用
 */
public class SystemHelper {
    /**
     * @return 应用已安装并已启动时为 true
     */
    public static boolean startLocalApp(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed when the activity is started from a context that is not an activity,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
