package com.galteno.baselib.application;

import android.app.Application;

/**
 * Base application class. Subclasses supply module setup and data setup, each given the
 * Application.
 */
public abstract class BaseApp extends Application {

    public abstract void initModuleApp(Application application);//初始化base基础模块

    public abstract void initModuleData(Application application);//初始化base基础数据

}
