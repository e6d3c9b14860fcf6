/*
 * Stand-in for DefenseCrash (com.android.tony.defenselib, a JitPack library, not served). It reports
 * an uncaught exception to the installed IExceptionHandler, then hands it to the previous default
 * handler; it does not keep the main loop alive as the library does.
 */
package com.android.tony.defenselib;

import com.android.tony.defenselib.handler.IExceptionHandler;

public final class DefenseCrash {

    private static boolean initialized;

    private DefenseCrash() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static void install(final IExceptionHandler handler) {
        if (!initialized || handler == null) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                handler.onCaughtException(thread, throwable, false);
            } catch (Throwable ignored) {
                // 回调本身出错时仍交给原来的处理器
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
