/*
 * Returns the screen width in pixels from the application's display metrics.
 */
package com.eldero.android.complat.utils;

/**
 * 屏幕工具
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** 屏幕宽度(px) */
    public static int getScreenWidth() {
        return UtilsInit.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
