/*
 * Shows toasts from any thread, one at a time: each request is posted to the main thread, where it
 * cancels the current toast before a new one is made.
 */
package com.eldero.android.complat.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 吐司工具：同一时间只显示一条，可在任意线程调用
 */
public final class ToastUtils {

    /**
     * Bound to the main looper, so show can be called from any thread while toasts are created on
     * the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The toast now showing; show sets and clears it only on the main thread.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        show(UtilsInit.getApp().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void show(final String text, final int duration) {
        // Posting happens even when called on the main thread, so the toast appears after the
        // caller returns.
        HANDLER.post(() -> {
            // Cancelling first is what allows only one toast at a time; a new message replaces the
            // old one at once.
            cancel();
            sToast = Toast.makeText(UtilsInit.getApp(), text, duration);
            sToast.show();
        });
    }
}
