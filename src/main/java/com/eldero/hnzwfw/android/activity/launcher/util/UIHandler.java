/*
 * Posts runnables to the main thread through one Handler bound to the main looper at class load,
 * so any thread may call it.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class UIHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
