/*
 * Personal counterpart of the legal-person auth-code login: it reads authCode, sourceName and
 * sourceType from the event JSON, broadcasts them with roleType person on the same action, then
 * closes the web activity.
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
 * bridgeName:loginByAuthCode
 * params:authCode  sourceName  sourceType
 */

public class WebLoginByAuthCodePlugin extends WebSimplePlugin {
    public static String h5Even = "loginByAuthCode";

    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {
        JSONObject jsonObj = GSONUtil.json2Object(event, JSONObject.class);
        String authCode = jsonObj.getString("authCode");
        String sourceName = jsonObj.getString("sourceName");
        String sourceType = jsonObj.getString("sourceType");

        // Only authCode is required. An empty one ends the call with no broadcast and no reply,
        // while missing source fields are sent as null extras.
        if (TextUtils.isEmpty(authCode)) {
            return;
        }
        //发起个人授权码登录广播
        Intent intent = new Intent("com.galteno.hyb.app.loginbyauthcode");
        intent.setPackage(context.getPackageName());
        intent.putExtra("roleType", "person");
        intent.putExtra("authCode", authCode);
        intent.putExtra("sourceName", sourceName);
        intent.putExtra("sourceType", sourceType);
        context.sendBroadcast(intent);
        context.finish();
    }


}
