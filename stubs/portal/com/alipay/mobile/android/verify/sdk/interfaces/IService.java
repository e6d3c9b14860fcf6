package com.alipay.mobile.android.verify.sdk.interfaces;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the identity-verify SDK service (the older form takes the activity, the newer one
 * the context given to ServiceFactory.create).
 */
public interface IService {

    void startService(Activity activity, JSONObject requestInfo, ICallback callback);

    void startService(JSONObject requestInfo, ICallback callback);
}
