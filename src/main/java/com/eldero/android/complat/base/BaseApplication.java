/*
 * Application base class that runs UtilsInit.init once per process, after the framework's own
 * onCreate.
 */
package com.eldero.android.complat.base;

import android.app.Application;

import com.eldero.android.complat.utils.UtilsInit;

/**
 * Application基类：初始化工具类
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UtilsInit.init(this);
    }
}
