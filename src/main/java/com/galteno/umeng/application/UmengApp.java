/*
 * Keeps the host Application in INSTANCE once initModuleApp runs; INSTANCE stays null before that,
 * and initModuleData does nothing.
 */
package com.galteno.umeng.application;

import android.app.Application;

import com.galteno.baselib.application.BaseApp;

/**
 * 友盟模块: 保存宿主 Application 供推送/统计使用
 */
public class UmengApp extends BaseApp {

    public static Application INSTANCE;

    @Override
    public void initModuleApp(Application application) {
        INSTANCE = application;
    }

    @Override
    public void initModuleData(Application application) {
    }
}
