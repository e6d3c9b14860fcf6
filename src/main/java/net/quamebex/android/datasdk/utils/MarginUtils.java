/*
 * Sets all four margins of a view from dp or pixel values. A view whose layout params carry no
 * margins is left unchanged.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MarginUtils {
    public static void setViewMarginDp(Context context, View view, int left, int top, int right, int bottom) {
        setViewMarginPx(view, ScreenUtils.dp2px(context, left), ScreenUtils.dp2px(context, top),
                ScreenUtils.dp2px(context, right), ScreenUtils.dp2px(context, bottom));
    }

    public static void setViewMarginPx(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            // Assigning the params again makes the view request a new layout with the changed
            // margins.
            view.setLayoutParams(lp);
        }
    }
}
