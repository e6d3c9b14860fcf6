/*
 * Adjusts the activity's status bar through its window and decor view: it reads the height, sets a
 * color, makes the bar transparent with content drawn beneath it, and switches the icon and text
 * color. Each method that changes system UI visibility first reads the current flags, then ORs
 * bits in or masks them out, so flags set elsewhere are kept.
 */
package com.galteno.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏: 高度、颜色、透明、文字颜色
 */
public class StatusBarUtil {

    public enum STATUS_BAR_TEXT_COLOR {
        BLACK_TEXT,
        WHITE_TEXT
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework "status_bar_height" dimen by name. An id of 0 means it was not
        // found, and the method then returns 0 instead of throwing.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The window paints the status bar with the color from setStatusBarColor only while this
        // flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 内容延伸到状态栏下, 状态栏透明
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would add a system scrim over the bar and hide the transparent
        // color, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN draws content under the status bar, and LAYOUT_STABLE keeps the
        // reported insets the same when the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarTextColor(Activity activity, STATUS_BAR_TEXT_COLOR color) {
        // The light status bar flag exists from API 23 (M), so earlier versions return without
        // changing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (color == STATUS_BAR_TEXT_COLOR.BLACK_TEXT) {
            // Setting LIGHT_STATUS_BAR turns the icons and text dark for light backgrounds, and
            // clearing it gives white text again.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
