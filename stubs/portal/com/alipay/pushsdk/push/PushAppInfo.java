package com.alipay.pushsdk.push;

import android.content.Context;

/**
 * Stand-in for the mPaaS push app record: keeps the device token in the preferences file
 * "mpaas_push".
 */
public class PushAppInfo {

    private final Context context;

    public PushAppInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAppToken(String token) {
        context.getSharedPreferences("mpaas_push", Context.MODE_PRIVATE).edit().putString("appToken", token).apply();
    }
}
