/*
 * Hands a certifyId and role from the web page to the app's login receiver through a broadcast,
 * then closes the web activity; the page never receives a reply.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * bridgeName:loginByCertifyId
 * params:role  certifyId
 */

public class WebLoginByCertifyIdPlugin extends WebSimplePlugin {
    public static String h5Even = "loginByCertifyId";

    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {
        JSONObject jsonObj = GSONUtil.json2Object(event, JSONObject.class);
        String role = jsonObj.getString("role");
        String certifyId = jsonObj.getString("certifyId");
        // Both role and certifyId must be non-empty. If either is missing, nothing is sent and the
        // activity stays open.
        if (TextUtils.isEmpty(role)) {
            return;
        }
        if (TextUtils.isEmpty(certifyId)) {
            return;
        }

        Intent intent = new Intent("com.galteno.hyb.app.login.loginbyface");
        // The explicit component delivers the broadcast straight to that receiver class in this
        // app.
        intent.setClassName(context.getPackageName(), "com.galteno.hyb.app.login.LoginByCertifyIdReceiver");
        intent.putExtra("role", role);
        intent.putExtra("certifyId", certifyId);
        context.sendBroadcast(intent);
        context.finish();
    }
}
