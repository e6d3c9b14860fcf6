/*
 * Stores the Application as a static context for the module. initModuleApp always overwrites it
 * and initModuleData sets it only while it is null, so either call order leaves it set.
 */
package com.galteno.waterbearlib.application;

import android.app.Application;
import android.content.Context;

import com.galteno.baselib.application.BaseApp;

/**
 * WaterBear - 楼层组件模块的初始化入口（由宿主应用按类名反射创建）
 */
public class WaterBearApp extends BaseApp {

    //楼层模块使用的应用上下文
    public static Context INSTANCE;

    @Override
    public void initModuleApp(Application application) {
        INSTANCE = application;
    }

    @Override
    public void initModuleData(Application application) {
        if (INSTANCE == null) {
            INSTANCE = application;
        }
    }
}
