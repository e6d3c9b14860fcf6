/*
 * Adjusts an activity's status bar through window flags and system UI visibility bits. One method
 * makes the bar transparent with content drawn beneath it, and the other switches the contrast of
 * its icons and text. Both return without change for a null activity or for an API level too low
 * for the calls they make.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明沉浸和文字颜色
 */
public class StatusBarUtil {

    public enum STATUS_BAR_TEXT_COLOR {
        WHITE_TEXT,
        BLACK_TEXT
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setStatusBarTransparent(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the flag is cleared and the other added first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏文字颜色（黑色文字需 Android 6.0 及以上）
     */
    public static void setStatusBarTextColor(Activity activity, STATUS_BAR_TEXT_COLOR color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reading the current flags and writing them back keeps the other visibility bits, such as
        // the layout flags set by setStatusBarTransparent.
        int flags = decorView.getSystemUiVisibility();
        if (color == STATUS_BAR_TEXT_COLOR.BLACK_TEXT) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
