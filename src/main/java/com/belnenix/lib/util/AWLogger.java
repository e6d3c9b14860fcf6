/*
 * Writes debug messages to the Android log under one fixed tag; the two-argument form joins both
 * strings with no separator.
 */
package com.belnenix.lib.util;

import android.util.Log;

public class AWLogger {
    private static final String TAG = "ActionAlive";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg, String extra) {
        Log.d(TAG, msg + extra);
    }
}
