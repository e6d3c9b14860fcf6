/*
 * Gets an auth code for the requested ssoType and returns it to the page, asking the user to log
 * in first when needed. Both services come from ObjectionModule, and if either is missing an error
 * payload is returned at once. When isLogin is true, the code is requested directly. Otherwise
 * goLoginWithCompletion runs first, and the code is requested only if that login succeeds. A reply
 * is either status true with one key/value from the returned code object, or status false with
 * errorMsg.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.hyb.waterbearservice.service.AuthCodeService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;

import java.util.Iterator;

public class WebGetAuthCodePlugin extends WebSimplePlugin {
    public static final String h5Even = "getAuthCode";
    @Override
    public void handleEvent(Activity context, String params, CallBackFunction callBack) {
        JSONObject dict = GSONUtil.json2Object(params, JSONObject.class);
        // Passed through unchanged, so it is null when the key is missing; unlike
        // WebGetLoginUserAuthCodePlugin there is no default or validation here.
        String ssoType = dict.getString("ssoType");
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        AuthCodeService authCodeService = ObjectionModule.getInstance(AuthCodeService.class);
        // Either service missing gives status false with a message asking for the login or
        // auth-code module.
        if (userLogInService == null || authCodeService == null) {
            callBack.onCallBack(new WebCallBackData.WebCallBackDataBuilder().add("status", false).add("errorMsg", "请集成登录模块或获取authcode模块").build().WebCallBackData2String(),false);
            return;
        }
        // Only isLogin is checked, not isLegalLogin as in WebGetLoginUserAuthCodePlugin.
        if (userLogInService.isLogin()) {
            authCodeService.requestAuthCodeWithOssType(ssoType, new AuthCodeService.requestAuthCode() {
                @Override
                public void callBack(JSONObject authCodeDict, String errorMsg) {
                    WebCallBackData webCallBackData = null;
                    // A non-null errorMsg wins and authCodeDict is not read.
                    if (errorMsg != null) {
                        webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().add("status", false).add("errorMsg", errorMsg).build();
                    } else {
                        String authCodeKey = "";
                        String authCodeValue = "";
                        // Only the last entry survives the loop: {"authCode":"x1"} gives status
                        // true plus authCode "x1", while an empty object adds an empty key with an
                        // empty value. With several keys, the one reached last in keySet order is
                        // returned.
                        Iterator<String> iterator = authCodeDict.keySet().iterator();
                        while(iterator.hasNext()) {
                            authCodeKey = iterator.next();
                            authCodeValue = authCodeDict.getString(authCodeKey);
                        }
                        webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().add("status", true).add(authCodeKey, authCodeValue).build();
                    }
                    callBack.onCallBack(webCallBackData.WebCallBackData2String(),false);
                }
            });
        } else {
            // The page's callback fires only after this login flow reports back.
            userLogInService.goLoginWithCompletion(new UserLogInService.goLoginWithCompletion() {
                @Override
                public void completion(boolean flag) {
                    if (flag) {
                        // Same handling as the direct request above; a change to the reply format
                        // must be made in both places.
                        authCodeService.requestAuthCodeWithOssType(ssoType, new AuthCodeService.requestAuthCode() {
                            @Override
                            public void callBack(JSONObject authCodeDict, String errorMsg) {
                                WebCallBackData webCallBackData = null;
                                if (errorMsg != null) {
                                    webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().add("status", false).add("errorMsg", errorMsg).build();
                                } else {
                                    String authCodeKey = "";
                                    String authCodeValue = "";
                                    Iterator<String> iterator = authCodeDict.keySet().iterator();
                                    while(iterator.hasNext()) {
                                        authCodeKey = iterator.next();
                                        authCodeValue = authCodeDict.getString(authCodeKey);
                                    }
                                    webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().add("status", true).add(authCodeKey, authCodeValue).build();
                                }
                                callBack.onCallBack(webCallBackData.WebCallBackData2String(),false);
                            }
                        });
                    } else {
                        // A failed or abandoned login returns status false with "用户未登录" (user not
                        // logged in).
                        callBack.onCallBack(new WebCallBackData.WebCallBackDataBuilder().add("status", false).add("errorMsg", "用户未登录").build().WebCallBackData2String(),false);
                    }
                }
            });
        }
    }
}
