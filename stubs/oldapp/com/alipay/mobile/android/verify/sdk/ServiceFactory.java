/*
 * Stand-in for the Alipay identity-verification SDK (com.alipay.mobile.android.verify.sdk, a vendor AAR,
 * not served). The verification service cannot be had here: every request is answered with
 * resultStatus 6002 (network error).
 */
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    private ServiceFactory() {
    }

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public void startService(Activity activity, JSONObject data, final ICallback callback) {
        final Map<String, String> response = new HashMap<>();
        response.put("resultStatus", "6002");
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
    }
}
