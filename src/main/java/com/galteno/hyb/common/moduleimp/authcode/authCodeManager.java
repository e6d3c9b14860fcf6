/*
 * Requests a one-time authorization code from the server on either the legal-entity or the person
 * route. An explicit ssoType picks the route first; otherwise the current login state decides. The
 * callback gets either {"authCode": code} with a null error, or a null result with an error text.
 */
package com.galteno.hyb.common.moduleimp.authcode;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.hyb.waterbearservice.service.AuthCodeService;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;

/**
 * 授权码：向服务端为当前登录身份（个人或法人）申请一次性授权码，交给 H5 应用换取用户信息。
 * 结果为 {"authCode": 授权码}
 */
public class authCodeManager implements AuthCodeService {
    //个人授权码接口
    public static final String ROUTE_PERSON = "natural/person/authCode";
    //法人授权码接口
    public static final String ROUTE_LEGAL = "enterprise/legal/authCode";

    @Override
    public void requestAuthCodeWithOssType(String ssoType, requestAuthCode callBack) {
        // Routing: "legal" or any value ending in -legal goes to the legal route; "system" or any
        // value ending in -person goes to the person route; anything else, including null, falls
        // through to login state. Example: "abc-legal" routes legal.
        if (ssoType != null && (ssoType.equals("legal") || ssoType.endsWith("-legal"))) {
            request(ROUTE_LEGAL, ssoType, callBack);
        } else if (ssoType != null && (ssoType.equals("system") || ssoType.endsWith("-person"))) {
            request(ROUTE_PERSON, ssoType, callBack);
        } else {
            UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
            // Legal only when a UserLogInService exists, no personal login is active and a legal
            // login is; a missing service means the person route.
            boolean legal = service != null && !service.isLogin() && service.isLegalLogin();
            request(legal ? ROUTE_LEGAL : ROUTE_PERSON, ssoType, callBack);
        }
    }

    @Override
    public void requestLegalAuthCodeCallBackBlock(requestAuthCode callBack) {
        request(ROUTE_LEGAL, "legal", callBack);
    }

    @Override
    public void requestAuthCodeCallBackBlock(requestAuthCode callBack) {
        request(ROUTE_PERSON, "system", callBack);
    }

    private void request(String route, String ssoType, final requestAuthCode callBack) {
        JSONObject params = new JSONObject();
        // A null ssoType is left out of the body rather than sent as null.
        if (ssoType != null) {
            params.put("ssoType", ssoType);
        }
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl(route), params, authCodeManager.class, new serviceManager.callback() {
            @Override
            public void onSuccess(Object responseObject) {
                String authCode = null;
                // The response may be a JSON object holding authCode or a bare value whose
                // toString is taken as the code.
                if (responseObject instanceof JSONObject) {
                    authCode = ((JSONObject) responseObject).getString("authCode");
                } else if (responseObject != null) {
                    authCode = responseObject.toString();
                }
                // A missing or empty code is reported as a failure, so callers receive a result
                // only when a code is present.
                if (authCode == null || authCode.isEmpty()) {
                    callBack.callBack(null, "授权码为空");
                    return;
                }
                JSONObject result = new JSONObject();
                result.put("authCode", authCode);
                callBack.callBack(result, null);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // A null server message becomes an empty string, so this path always gives
                // non-null error text; the errorCode is not passed on.
                callBack.callBack(null, errorMsg == null ? "" : errorMsg);
            }
        });
    }
}
