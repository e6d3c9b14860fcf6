/*
 * Hook run before a floor jump; returning false stops the jump.
 */
package com.eldero.hnzwfw.android.activity.floor.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * 路由中间件：跳转前调用，返回false时拦下这次跳转
 */
public interface UIManagerMiddleware {
    boolean routeMiddleware(JSONObject linkConfig, String sourceType, String sourceName);
}
