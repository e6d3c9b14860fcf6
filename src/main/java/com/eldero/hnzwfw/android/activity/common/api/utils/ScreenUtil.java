/*
 * Pixel conversions and screen sizes, mostly delegated: dip2px goes to DensityUtil and the status
 * bar height to WindowUtils.
 */
package com.eldero.hnzwfw.android.activity.common.api.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dp2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        // Rounds to the nearest value like dp2px: 55px at density 2 is 27.5, giving 28dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the same value as getScreenWidth, the display's width in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        return WindowUtils.getStatusBarHeight(context);
    }
}
