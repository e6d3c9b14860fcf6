/*
 * Queues runnables on a shared main-looper Handler; they run later on the UI thread, even when
 * posted from it.
 */
package com.eldero.hnzwfw.android.activity.common.api.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 切到主线程执行
 */
public class UIHandle {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
