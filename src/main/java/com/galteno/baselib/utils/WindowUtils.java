/*
 * Returns the current display width in pixels, taken from the context's display metrics.
 */
package com.galteno.baselib.utils;

import android.content.Context;

/**
 * 窗口尺寸
 */
public class WindowUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
