/*
 * Starts a document signing flow for a web page and replies with a "success" flag plus either
 * "data" or a "message". If the request has a "signer" with a non-empty "name", signing starts at
 * once. Otherwise some login is required first: when neither the normal nor the legal login is
 * active, signing waits for allLoginCompletion. When the login service lookup returns null, no
 * signing starts and no reply is sent.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.hyb.app.ability.AbilityManager;
import com.galteno.hyb.app.ability.HybZxqzResult;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

public class WebSingDoc extends WebSimplePlugin {

    public static String h5Even = "signDoc";

    @Override
    public void handleEvent(Activity activity, String json, final CallBackFunction register) {
        final JSONObject reqObj = GSONUtil.json2Object(json, JSONObject.class);
        JSONObject signerobj = reqObj.getJSONObject("signer");
        if (signerobj == null || signerobj.getString("name") == null || signerobj.getString("name").equals("")) {
            UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
            if (userLogInService != null) {
                if (!userLogInService.isLogin() && !userLogInService.isLegalLogin()) {
                    userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                        @Override
                        public void completion(boolean islogin) {
                            // Signing starts when the login flow completes, whatever value islogin
                            // has.
                            startSign(reqObj, register);
                        }
                    });
                } else {
                    startSign(reqObj, register);
                }
            }
        } else {
            startSign(reqObj, register);
        }
    }

    /**
     * An empty key sends jsonObject unchanged; otherwise key is set, replacing any earlier value
     * under it. The reply always carries false as the second argument.
     */
    private void sendBridgeResult(CallBackFunction register, String key, Object value, JSONObject jsonObject) {
        if (!key.equals("")) {
            jsonObject.put(key, value);
        }
        register.onCallBack(jsonObject.toString(), false);
    }

    private void startSign(JSONObject reqObj, final CallBackFunction register) {
        AbilityManager.getInstance().sign(reqObj, new HybZxqzResult() {
            @Override
            public void onCancel() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", "用户取消");
                sendBridgeResult(register, "success", false, jsonObject);
            }

            @Override
            public void onSignResult(JSONObject object) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", object);
                // Success needs both action "SIGN_FLOW_FINISH" and status 2; for example, that
                // action with status 1, or with status missing (getIntValue gives 0), is reported
                // as success false with a message asking the user to finish signing.
                if (object.getString("action") != null && object.getString("action").equals("SIGN_FLOW_FINISH") && object.getIntValue("status") == 2) {
                    sendBridgeResult(register, "success", true, jsonObject);
                } else {
                    jsonObject.put("message", "请完成签署");
                    sendBridgeResult(register, "success", false, jsonObject);
                }
            }

        });
    }
}
