/*
 * Process-wide holder for the active route middleware.
 */
package com.eldero.hnzwfw.android.activity.floor.utils;

/**
 * 保存当前的路由中间件
 */
public class UIManagerStore {
    /**
     * The field is static, so it is read and set without going through getInstance.
     */
    public static UIManagerMiddleware uiManagerMiddleware;
    private static UIManagerStore instance;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls still create
     * it only once.
     */
    public static synchronized UIManagerStore getInstance() {
        if (instance == null) {
            instance = new UIManagerStore();
        }
        return instance;
    }
}
