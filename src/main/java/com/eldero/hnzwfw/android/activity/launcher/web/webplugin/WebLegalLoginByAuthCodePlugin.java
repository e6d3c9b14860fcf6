/*
 * Turns a legal-person auth code from the web page into a login request for the app: it reads
 * authCode from the event JSON and, if present, broadcasts it with roleType legal and closes the
 * web activity.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

public class WebLegalLoginByAuthCodePlugin extends WebSimplePlugin {
    public static String h5Even = "legalLoginByAuthCode";

    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {
        JSONObject jsonObj = GSONUtil.json2Object(event, JSONObject.class);
        String authCode = jsonObj.getString("authCode");
        if (TextUtils.isEmpty(authCode)) {
            return;
        }
        //发起法人授权码登录广播
        Intent intent = new Intent("com.galteno.hyb.app.loginbyauthcode");
        // Restricting the intent to this app's package keeps the auth code from reaching receivers
        // in other apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra("roleType", "legal");
        intent.putExtra("authCode", authCode);
        context.sendBroadcast(intent);
        context.finish();
    }
}
