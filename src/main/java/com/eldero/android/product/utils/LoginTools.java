/*
 * Creates the WeChat open SDK handle from an Application, registers the app id with it, and keeps
 * it in the public static mWxApi for other code to use.
 */
package com.eldero.android.product.utils;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述：登录注册工具类
 */
public class LoginTools {

    public static IWXAPI mWxApi;

    public static void initLoginTools(Application  application) {
        mWxApi = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }



}
