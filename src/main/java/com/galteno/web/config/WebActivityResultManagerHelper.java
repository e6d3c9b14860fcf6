/*
 * Holds one static instance, and each init call replaces it. get returns null until init has been
 * called, and it afterwards returns the pair from the latest init only.
 */
package com.galteno.web.config;

import android.app.Activity;

import com.galteno.web.jsbridge.CallBackFunction;

/**
 * 记录最近一次发起页面跳转的网页页面及其回调, 供收到结果的插件判断是否属于自己
 */
public class WebActivityResultManagerHelper {

    private static WebActivityResultManagerHelper instance;
    private final Activity activity;
    private final CallBackFunction callBackFunction;

    private WebActivityResultManagerHelper(Activity activity, CallBackFunction callBackFunction) {
        this.activity = activity;
        this.callBackFunction = callBackFunction;
    }

    public static synchronized void init(Activity activity, CallBackFunction callBackFunction) {
        // The previous pair is dropped here. The activity stays referenced until the next init.
        instance = new WebActivityResultManagerHelper(activity, callBackFunction);
    }

    public static synchronized WebActivityResultManagerHelper get() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public CallBackFunction getCallBackFunction() {
        return callBackFunction;
    }
}
