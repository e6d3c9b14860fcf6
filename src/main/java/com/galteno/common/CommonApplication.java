/*
 * Sets up shared state once at startup: it stores the Application, initializes toasts and starts
 * ARouter. routerReady records whether ARouter started, and ServiceFactory checks it before asking
 * the router for anything.
 */
package com.galteno.common;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.ToastUtils;

/**
 * 公共模块初始化: 全局 Context、提示框与 ARouter
 */
public class CommonApplication {

    private static final String TAG = "CommonApplication";
    private static boolean routerReady;

    public static void init(Application application) {
        ContextHolder.init(application);
        ToastUtils.init();
        try {
            ARouter.init(application);
            // Set only after init returns, so a thrown RuntimeException leaves it false.
            routerReady = true;
        } catch (RuntimeException e) {
            // 路由表读取失败时各服务由 ServiceFactory 直接创建
            Log.w(TAG, "ARouter init failed", e);
        }
    }

    static boolean isRouterReady() {
        return routerReady;
    }
}
