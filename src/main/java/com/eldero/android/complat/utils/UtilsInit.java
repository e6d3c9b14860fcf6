/*
 * Holds the Application for the utility classes as shared static state. init should run first, but
 * getApp fills the field lazily from the current process's Application when it was not set.
 */
package com.eldero.android.complat.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * 工具类初始化：保存Application，供各工具类取Context
 */
public final class UtilsInit {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    private UtilsInit() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        // Lazy fallback for code that runs before init. Once found, the Application is cached.
        if (sApplication == null) {
            // 未经BaseApplication初始化时，取当前进程的Application
            try {
                // ActivityThread.currentApplication() is called by reflection with a null receiver
                // because it is static.
                sApplication = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // Any reflection failure becomes an IllegalStateException that keeps the cause.
                throw new IllegalStateException("UtilsInit.init(Application) was not called", e);
            }
        }
        return sApplication;
    }
}
