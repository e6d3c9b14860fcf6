/*
 * Carries the parameters of one authorization request as plain mutable properties, so a single
 * class serves every platform. Each platform reads only the fields it needs and the others stay
 * null, and the activity is the page the request starts from.
 */
package com.galteno.common.platformModule;

import android.app.Activity;

/**
 * 授权请求: 微信用 scope/state, 支付宝用 scheme(授权结果回跳的 scheme)
 */
public class AuthReq {
    private String scope;
    private String state;
    private String scheme;
    private Activity activity;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
