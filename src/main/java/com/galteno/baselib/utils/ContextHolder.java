package com.galteno.baselib.utils;

import android.app.Application;
import android.content.Context;

/**
 * 全局 Application 持有者, 由 CommonApplication.init 初始化
 */
public class ContextHolder {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
