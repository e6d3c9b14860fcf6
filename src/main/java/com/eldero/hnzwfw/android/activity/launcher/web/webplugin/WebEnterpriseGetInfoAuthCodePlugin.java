/*
 * Obtains an authorization code for enterprise (legal person) information. Legal login completion
 * runs first, and only after it succeeds is the auth code service asked for a code of type legal.
 * The returned options are then sent to the page with status true. Every failure path replies with
 * just status false: login failed, no auth code service, or an error from the request. The page
 * cannot tell these apart.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.hyb.waterbearservice.service.AuthCodeService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * 获取企业信息的授权码
 * 企业登录
 *
 */

public class WebEnterpriseGetInfoAuthCodePlugin extends WebSimplePlugin {

    public static final String h5Even = "getEnterpriseInfoAuthCode";

    @Override
    public void handleEvent(Activity context, String param, final CallBackFunction function) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // The auth code request is only reached from inside this completion, so it always follows
        // a completed legal login.
        userLogInService.legalLoginCompletion(new UserLogInService.legalLoginCompletion() {
            @Override
            public void completion(boolean success) {
                if (!success) {
                    JSONObject object = new JSONObject();
                    object.put("status", false);
                    function.onCallBack(object.toJSONString(), false);
                    return;
                }

                AuthCodeService authCodeService = ObjectionModule.getInstance(AuthCodeService.class);
                if (null != authCodeService) {
                    // Requests a code for the legal login type, and the callback carries either an
                    // error or the options to forward.
                    authCodeService.requestAuthCodeWithOssType("legal", new AuthCodeService.requestAuthCode() {
                        @Override
                        public void callBack(JSONObject newOptions, String errorDic) {
                            // Any non-null error value counts as failure, and the options are
                            // ignored.
                            if (null != errorDic) {
                                JSONObject object = new JSONObject();
                                object.put("status", false);
                                function.onCallBack(object.toJSONString(), false);
                                return;
                            }

                            // The options become the reply body and gain status true alongside
                            // their own keys.
                            JSONObject object = new JSONObject(newOptions);
                            object.put("status", true);
                            function.onCallBack(object.toJSONString(), false);
                        }
                    });
                } else {
                    JSONObject object = new JSONObject();
                    object.put("status", false);
                    function.onCallBack(object.toJSONString(), false);
                }
            }
        });
    }
}
