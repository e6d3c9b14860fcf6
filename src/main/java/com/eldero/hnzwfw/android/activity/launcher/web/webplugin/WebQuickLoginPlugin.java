/*
 * Handles the H5 "quickLogin" bridge call. It reads type, roleType, callbackUrl and ssoType from
 * the JSON payload. When no person or legal-entity login exists, it first shows the privacy policy
 * screen. When that screen finishes, it checks the privacy service: only if the user agreed and
 * type is "face" does it start face login for roleType. On completion it opens callbackUrl as a
 * link config that carries the returned certifyId. The bridge callback is never answered.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.PrivacyPolicyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:快速登录
 */
public class WebQuickLoginPlugin extends WebSimplePlugin {
    public static String h5Even = "quickLogin";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callback) {
        JSONObject jsonObject = GSONUtil.json2Object(data, JSONObject.class);
        String type = jsonObject.getString("type");
        String roleType = jsonObject.getString("roleType");
        String callbackUrl = jsonObject.getString("callbackUrl");
        String ssoType = jsonObject.getString("ssoType");
        // Both type and roleType are required. If either is null or empty, the call ends silently
        // before any login check.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(roleType)) {
            return;
        }

        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService == null) {
            return;
        }
        // A user already signed in as a person or a legal entity gets no privacy screen and no
        // login, and the page gets no reply.
        if (userLogInService.isLogin() || userLogInService.isLegalLogin()) {
            return;
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, PrivacyPolicyActivity.class);
            // Math.random() lies in [0,1), so (x*9+1)*100000 lies in [100000,1000000). The int
            // cast therefore always yields a six-digit number between 100000 and 999999.
            intent.putExtra("DHNRandom", (int) ((Math.random() * 9 + 1) * 100000));
            activity.startActivity(intent);
            // The listener is keyed to the same intent that was just started. The completion runs
            // once the privacy screen finishes, so the consent status is read after the user has
            // left that screen.
            TopActivityManager.getInstance().listenGivenActivityFinished(intent, new Completion() {
                @Override
                public void completion() {
                    PrivacyService privacyService = ObjectionModule.getInstance(PrivacyService.class);
                    // Login goes ahead only when the privacy service exists and reports agreement.
                    // A null service or any other status skips login entirely.
                    if (privacyService != null && privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusAgree) {
                        if ("face".equals(type)) {
                            // The payload's "params" object is passed as is. With fastjson it is
                            // null when the key is absent.
                            loginManager.gotoFaceLoginWithUserId(roleType, jsonObject.getJSONObject("params"), new CompletionWithOne() {

                                @Override
                                public void completion(Object input) {
                                    // callbackUrl is optional. Without it, face login finishes
                                    // with no navigation.
                                    if (!TextUtils.isEmpty(callbackUrl)) {
                                        LinkConfig config = new LinkConfig();
                                        config.url = callbackUrl;
                                        config.disable = 0;
                                        // Blank ssoType falls back to the default: null or ""
                                        // becomes "personOrLegal", while a value such as "legal"
                                        // is kept.
                                        config.ssoType = (ssoType == null || "".equals(ssoType)) ? "personOrLegal" : ssoType;
                                        config.urlType = "online";
                                        config.urlName = "缺省服务";
                                        config.requireLogin = false;
                                        config.requireFace = false;
                                        List<FloorClickUtil.UrlParam> list = new ArrayList<>();
                                        // The face-login result is cast to String, so a non-String
                                        // input throws ClassCastException here.
                                        list.add(new FloorClickUtil.UrlParam("certifyId", (String) input));
                                        FloorClickUtil.Click(config, list);
                                    }

                                }
                            });
                        } else if ("weChat".equals(type)) {
                        } else if ("aliPay".equals(type)) {
                        }
                    } else {
                        if (privacyService != null) {
                            PrivacyService.privacyStatus privacyStatus = privacyService.privacyStatus();
                            PrivacyService.privacyStatus privacyStatusRefuse = PrivacyService.privacyStatus.privacyStatusRefuse;
                        }
                    }
                }
            });
        }
    }
}
