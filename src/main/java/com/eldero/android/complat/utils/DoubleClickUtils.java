/*
 * Detects a repeated click by comparing the time of this call with the time of the last call to
 * any of its methods, which is shared static state.
 */
package com.eldero.android.complat.utils;

/**
 * 防重复点击：两次调用间隔小于给定毫秒数时返回true
 */
public final class DoubleClickUtils {

    private static final long DEFAULT_INTERVAL = 800;
    private static long sLastClickTime;

    private DoubleClickUtils() {
    }

    public static boolean isDoubleClick() {
        return isDoubleClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // A negative difference, as after a clock change, never counts as a double click. The time
        // is stored on every call, so a steady run of fast taps keeps returning true.
        long diff = now - sLastClickTime;
        sLastClickTime = now;
        return diff >= 0 && diff < interval;
    }
}
