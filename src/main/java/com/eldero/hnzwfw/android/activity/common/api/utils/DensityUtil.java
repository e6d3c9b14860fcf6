/*
 * Converts dp and sp to pixels with the display's density and scaled density, and reports the
 * screen size in pixels.
 */
package com.eldero.hnzwfw.android.activity.common.api.utils;

import android.content.Context;

/**
 * dp/sp 与像素换算
 */
public class DensityUtil {
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
