/*
 * Two static helpers for the system status bar: one reads the bar's height from the platform's own
 * dimension resources, and the other recolours the bar for an Activity and switches its icon tint.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏高度和颜色
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when the framework has no such dimen, and the method then
        // returns 0 instead of throwing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设置状态栏颜色，isDarkText 为 true 时状态栏文字为深色（Android 6.0 及以上）
     */
    public static void setStatusBarColor(Activity activity, int color, boolean isDarkText) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-status-bar flag exists only from API 23; only that one bit is set or cleared,
        // and all other visibility flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(isDarkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
