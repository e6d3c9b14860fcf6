/*
 * Reports the result of a user authorization to the web page. When AppAgentConstant says access is
 * allowed, the stored authorizationId is sent with authCodeAgree. The parsed response, or the
 * error message, is then returned under "data". When access is not allowed, the page gets an empty
 * JSON object at once.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.AuthReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.AuthResponse;
import com.eldero.hnzwfw.android.activity.launcher.util.AppAgentConstant;

public class WebUserAuthed extends WebSimplePlugin {

    public static String h5Even = "userAuthed";


    private void sendBridgeResult(CallBackFunction register, String key, Object value) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(key, value);
        register.onCallBack(jsonObject.toString(), false);
    }

    @Override
    public void handleEvent(Activity activity, String json, final CallBackFunction register) {
        // reqObj is never filled, so the not-allowed reply is always "{}".
        JSONObject reqObj = new JSONObject();
        boolean isAllow = AppAgentConstant.getInstance().isAllow();
        AuthReq authReq = new AuthReq();
        authReq.authorizationId = AppAgentConstant.getInstance().getAuthorizationId();
        if(isAllow) {
            User user = new User();
            user.authCodeAgree(authReq, new GetAppServerByStringData() {
                @Override
                public void success(String authresult) {
                    AuthResponse response = JSON.parseObject(authresult, AuthResponse.class);
                    // JSON.toJSON turns the response bean into a JSON structure nested under
                    // "data"; on error a plain string goes under the same key, so the page tells
                    // the cases apart by the value's shape.
                    sendBridgeResult(register, "data", JSON.toJSON(response));
                }

                @Override
                public void error(String msg) {
                    sendBridgeResult(register, "data", JSON.toJSON(msg));
                }
            });
        } else {
            register.onCallBack(reqObj.toString(), false);
        }
    }

}
