/*
 * Converts dp to pixels by display density, rounding through +0.5 then truncation: 10 dp at
 * density 1.5 gives 15.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins;

import android.content.Context;

/**
 * dp 换算像素
 */
public final class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
