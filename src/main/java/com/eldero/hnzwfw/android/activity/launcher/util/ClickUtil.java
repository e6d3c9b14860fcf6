/*
 * Debounces taps across the app: canClick accepts a tap only 500 ms or more after the last
 * accepted tap, and it stores the time of each accepted one.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

public class ClickUtil {

    private static long sLastClickTime;

    public static boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < 500) {
            return false;
        } else {
            sLastClickTime = now;
            return true;
        }
    }
}
