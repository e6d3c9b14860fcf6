package com.alipay.pushsdk.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the mPaaS push payload: made from a JSON message; action reports it as clicked-ready
 * (the stand-in has no push server to report to).
 */
public class BDataBean {

    private final JSONObject data;

    private BDataBean(JSONObject data) {
        this.data = data;
    }

    public static BDataBean create(String msg) {
        try {
            JSONObject data = JSON.parseObject(msg);
            return data == null ? null : new BDataBean(data);
        } catch (Exception e) {
            return null;
        }
    }

    public void action(Context context) {
    }
}
