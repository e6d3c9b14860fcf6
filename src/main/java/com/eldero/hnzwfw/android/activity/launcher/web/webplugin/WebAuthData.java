/*
 * Handles the "authData" bridge event: it requires non-empty systemName, businessInfo and data
 * fields, hands the whole request JSON to AbilityManager.authData and relays the outcome to the
 * page. Every path answers through sendBridgeResult with a "success" flag, plus a message on
 * cancel or when fields are missing.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.hyb.app.ability.AbilityManager;
import com.galteno.hyb.app.ability.HybZxqzResult;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

public class WebAuthData extends WebSimplePlugin{
    /**
     * 用 作标识
     */
    public static String h5Even = "authData";

    private void authData(JSONObject jsonObject, final CallBackFunction function) {
        AbilityManager.getInstance().authData(jsonObject, new HybZxqzResult() {
            @Override
            public void onSignResult(JSONObject jsonObject) {
                // Both branches send the result object back with "success" set to its own success
                // value, so the page receives that same object.
                if (jsonObject.getBoolean("success")){
                    sendBridgeResult(function,"success", true,jsonObject);
                }else {
                    sendBridgeResult(function,"success", false,jsonObject);
                }
            }

            @Override
            public void onCancel() {
                JSONObject object = new JSONObject();
                object.put("message","用户取消");
                sendBridgeResult(function,"success", false,object);
            }
        });
    }

    /**
     * Puts the flag into the given object, changing it in place, then sends its JSON text; an
     * empty key skips the put and sends the object unchanged.
     */
    private void sendBridgeResult(CallBackFunction function, String str, Object data,JSONObject jsonObject) {
        if (!str.equals("")) {
            jsonObject.put(str, data);
        }

        function.onCallBack(jsonObject.toString(), false);
    }

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction function) {
        JSONObject jsonObject = GSONUtil.json2Object(data, JSONObject.class);
        // A field fails when it is absent or empty; getString also turns a non-string value into
        // text, so a number passes.
        if (jsonObject.getString("systemName") != null && jsonObject.getString("businessInfo") != null && jsonObject.getString("data") != null
                && !jsonObject.getString("systemName").equals("") && !jsonObject.getString("businessInfo").equals("") && !jsonObject.getString("data").equals("")) {
            authData(jsonObject,function);
        }else {
            JSONObject object = new JSONObject();
            object.put("message","businessInfo、systemName、data不能为空");
            sendBridgeResult(function,"success", false,object);
        }
    }
}
