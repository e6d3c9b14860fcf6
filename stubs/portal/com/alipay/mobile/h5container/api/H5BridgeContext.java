package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the mPaaS JS-bridge context: sends a plug-in's answer back to the calling page.
 */
public interface H5BridgeContext {

    Activity getActivity();

    boolean sendBridgeResult(JSONObject result);

    boolean sendBridgeResult(String key, Object value);
}
