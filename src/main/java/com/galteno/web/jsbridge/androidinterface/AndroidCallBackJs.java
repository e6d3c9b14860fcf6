/*
 * Answers one hybAndroid.callJsApi call through AgentWeb. It calls the page's hybAndroidCallback
 * with the stored callbackId, the data, and isKeep as the string "true" or "false".
 */
package com.galteno.web.jsbridge.androidinterface;

import com.galteno.web.jsbridge.CallBackFunction;
import com.just.agentweb.AgentWeb;

/**
 * hybAndroid.callJsApi 的结果: 调用页面的 hybAndroidCallback(callbackId, data, isKeep)
 */
public class AndroidCallBackJs implements CallBackFunction {

    public static final String JS_CALLBACK = "hybAndroidCallback";

    private final String callbackId;
    private final AgentWeb agentWeb;

    public AndroidCallBackJs(String callbackId, AgentWeb agentWeb) {
        this.callbackId = callbackId;
        this.agentWeb = agentWeb;
    }

    @Override
    public void onCallBack(String data, boolean isKeep) {
        agentWeb.getJsAccessEntrace().quickCallJs(JS_CALLBACK, callbackId, data, String.valueOf(isKeep));
    }
}
