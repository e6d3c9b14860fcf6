package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the mPaaS H5 event: a JS-bridge call (action and parameters) from a page.
 */
public class H5Event {

    private final String action;
    private final JSONObject param;
    private final Activity activity;
    private final H5CoreNode target;

    public H5Event(String action, JSONObject param, Activity activity, H5CoreNode target) {
        this.action = action;
        this.param = param == null ? new JSONObject() : param;
        this.activity = activity;
        this.target = target;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public Activity getActivity() {
        return activity;
    }

    public H5CoreNode getTarget() {
        return target;
    }
}
