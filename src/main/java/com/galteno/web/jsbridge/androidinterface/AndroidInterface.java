package com.galteno.web.jsbridge.androidinterface;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.galteno.web.activtiy.BaseWebActivity;
import com.just.agentweb.AgentWeb;

/**
 * 页面中的 hybAndroid 对象: callJsApi(json) 调用 getJavaMethods 中登记的原生方法
 */
public class AndroidInterface {

    private final AgentWeb agentWeb;
    private final Context context;
    private final Activity activity;

    public AndroidInterface(AgentWeb agentWeb, Context context, Activity activity) {
        this.agentWeb = agentWeb;
        this.context = context;
        this.activity = activity;
    }

    /**
     * @param params {"handlerName": 名称, "data": {...}, "callbackId": 回调 id}
     */
    @JavascriptInterface
    public void callJsApi(final String params) {
        // When the activity is not a BaseWebActivity, the call is ignored and the page gets no
        // reply. Otherwise the raw json is handed to the UI thread, because this method runs on
        // the JavaScript thread.
        if (activity instanceof BaseWebActivity) {
            activity.runOnUiThread(() -> ((BaseWebActivity) activity).callJsApi(params));
        }
    }
}
