package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the identity-verify (face) SDK. Face verification cannot run here (no camera, no
 * verify server), so every request ends as not passed: resultStatus "6001" (user left).
 */
public class ServiceFactory {

    public static void init(Context context) {
        // nothing to set up: there is no verify service to reach
    }

    public static IService build() {
        return new NotVerified();
    }

    public static Creator create(Context context) {
        return new Creator();
    }

    public static class Creator {
        public IService build() {
            return new NotVerified();
        }
    }

    private static class NotVerified implements IService {
        @Override
        public void startService(Activity activity, JSONObject requestInfo, ICallback callback) {
            startService(requestInfo, callback);
        }

        @Override
        public void startService(JSONObject requestInfo, ICallback callback) {
            Map<String, String> response = new HashMap<>();
            response.put("resultStatus", "6001");
            callback.onResponse(response);
        }
    }
}
