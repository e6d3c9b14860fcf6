/*
 * Stores the JSSDK base URL in Constant.JSSDK_HTTP_URL and then calls Constant.initUrl().
 */
package com.eldero.android.jssdklib;

import android.content.Context;

import com.eldero.android.utils.Constant;

/**
 * JSSDK初始化：设置JSSDK接口的服务地址
 */
public class ElderoJSSDK {

    public static void initJSSDK(Context context, String baseUrl) {
        Constant.JSSDK_HTTP_URL = baseUrl;
        Constant.initUrl();
    }
}
