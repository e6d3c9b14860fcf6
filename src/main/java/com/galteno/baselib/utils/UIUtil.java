/*
 * Converts dp to pixels with the display density.
 */
package com.galteno.baselib.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dpValue * density + 0.5);
    }
}
