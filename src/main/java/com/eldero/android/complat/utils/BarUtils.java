/*
 * Status bar helpers: reading the system status bar height and, from Lollipop on, either coloring
 * the bar or making it transparent with content laid out beneath it. Both setters clear
 * translucent mode and enable drawing of the bar background. They then rewrite the decor view's
 * system UI flags through setDarkText, replacing any flags set on that view before.
 */
package com.eldero.android.complat.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public final class BarUtils {

    private BarUtils() {
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight() {
        Resources res = UtilsInit.getApp().getResources();
        // Looks up the framework's own dimension by name and returns 0 if the platform doesn't
        // define it.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 设置状态栏颜色
     *
     * @param isDarkText 状态栏文字/图标是否用深色（浅色背景时为true）
     */
    public static void setStatusBarColor(Activity activity, int color, boolean isDarkText) {
        // Window.setStatusBarColor doesn't exist below Lollipop, so on older devices the call does
        // nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, and the color is drawn only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setDarkText(window, isDarkText, false);
    }

    /**
     * 隐藏状态栏背景：状态栏透明，内容延伸到状态栏下
     *
     * @param isDarkText 状态栏文字/图标是否用深色
     */
    public static void hideStatusBar(Activity activity, boolean isDarkText) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setDarkText(window, isDarkText, true);
    }

    private static void setDarkText(Window window, boolean isDarkText, boolean fullScreen) {
        // For example, hideStatusBar(activity, true) on API 23 or higher sets LAYOUT_STABLE,
        // LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR. On API 21 and 22 the dark-text request is
        // dropped because LIGHT_STATUS_BAR needs API 23.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (isDarkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces the whole flag set. Calling setStatusBarColor after
        // hideStatusBar therefore removes LAYOUT_FULLSCREEN, and content moves back below the bar.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
