/*
 * Converts dp and sp to pixels, rounded to nearest; 3dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
