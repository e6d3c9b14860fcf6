/*
 * Gets an auth code for the requested ssoType after checking that value, and accepts either a
 * personal or a legal login. Validation runs before the services are looked up, so a rejected
 * ssoType gets its error even when the modules are missing. When either login is active, the code
 * is requested directly. Otherwise allLoginCompletion runs first and the request follows only if
 * it succeeds. The replies use the same status/errorMsg or status plus key/value format as
 * WebGetAuthCodePlugin.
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

public class WebGetLoginUserAuthCodePlugin extends WebSimplePlugin {
    public static final String h5Even = "getLoginUserAuthCode";
    @Override
    public void handleEvent(Activity context, String params, CallBackFunction callBack) {
        JSONObject dict = GSONUtil.json2Object(params, JSONObject.class);
        String ssoType = dict.getString("ssoType");
        // Examples: null or "" becomes "personOrLegal"; "system", "legal" or "abc-legal" are
        // rejected; "person" passes, since only the "-person" suffix is checked.
        if(ssoType==null || "".equals(ssoType)){
            ssoType = "personOrLegal";
        }else{
            if (ssoType.equals("system") || ssoType.equals("legal") ||  ssoType.endsWith("-person") || ssoType.endsWith("-legal")){//不能传”system“或”legal“，也不能传以”-person“或”-legal“结尾的字符串
                // Returns at once with status false; no login or auth-code request is made.
                callBack.onCallBack(new WebCallBackData.WebCallBackDataBuilder().add("status", false).add("errorMsg", "不能传”system“和’legal”，也不能传以”-person“或”-legal“结尾的字符串").build().WebCallBackData2String(),false);
                return;
            }
        }
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        AuthCodeService authCodeService = ObjectionModule.getInstance(AuthCodeService.class);
        // Either service missing gives status false with a message asking for the login or
        // auth-code module.
        if (userLogInService == null || authCodeService == null) {
            callBack.onCallBack(new WebCallBackData.WebCallBackDataBuilder().add("status", false).add("errorMsg", "请集成登录模块或获取authcode模块").build().WebCallBackData2String(),false);
            return;
        }
        // Unlike WebGetAuthCodePlugin, a legal login alone is enough to skip the login flow.
        if (userLogInService.isLogin() || userLogInService.isLegalLogin()) {
            authCodeService.requestAuthCodeWithOssType(ssoType, new AuthCodeService.requestAuthCode() {
                @Override
                public void callBack(JSONObject authCodeDict, String errorMsg) {
                    WebCallBackData webCallBackData = null;
                    if (errorMsg != null) {
                        webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().add("status", false).add("errorMsg", errorMsg).build();
                    } else {
                        String authCodeKey = "";
                        String authCodeValue = "";
                        // Only the last key/value survives: {"authCode":"x1"} replies status true
                        // plus authCode "x1", and an empty object adds an empty key and value.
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
            // Needed because ssoType may be reassigned above, so it is not effectively final and
            // cannot be captured by the anonymous class below.
            String finalSsoType = ssoType;
            // Login is requested through allLoginCompletion here, not goLoginWithCompletion as in
            // WebGetAuthCodePlugin.
            userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                @Override
                public void completion(boolean flag) {
                    if (flag) {
                        // Same handling as the direct request above; keep both copies in step when
                        // changing the reply.
                        authCodeService.requestAuthCodeWithOssType(finalSsoType, new AuthCodeService.requestAuthCode() {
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
