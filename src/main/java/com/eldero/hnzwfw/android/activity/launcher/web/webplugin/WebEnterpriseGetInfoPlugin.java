/*
 * Returns the logged-in legal person's profile to a web page. If a legal login already exists, the
 * profile is sent at once. Otherwise the request's noTriggerLogin flag decides between replying
 * with an empty string and starting legal login, then replying after it completes.
 * sendBridgeResult builds the profile from the login manager's stored login data plus the
 * service's credit code and enterprise name.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * 获取法人用户信息
 * 企业登录
 *
 */

public class WebEnterpriseGetInfoPlugin extends WebSimplePlugin {

    public static final String h5Even = LauncherUtils.mergeH5Event("getEnterpriseInfo");
    /**
     * Held on the instance and updated only when a request carries the key, so a value set by an
     * earlier request still applies when a later one omits it.
     */
    private boolean noTriggerLogin = false;

    @Override
    public void handleEvent(final Activity context, String param, final CallBackFunction function) {
        final UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // No login service means no reply at all.
        if (userLogInService == null) {
            return;
        }
        if (userLogInService.isLegalLogin()) {
            sendBridgeResult(function);
        } else {
            final JSONObject pojo = GSONUtil.json2Object(param, JSONObject.class);
            if(pojo.containsKey("noTriggerLogin")){
                noTriggerLogin = pojo.getBoolean("noTriggerLogin");
            }
            if(noTriggerLogin) {
                // An empty string is the reply both when login is not triggered and when login
                // fails.
                function.onCallBack("", false);
            }else{
            	userLogInService.legalLoginCompletion(new UserLogInService.legalLoginCompletion() {
                    @Override
                    public void completion(boolean success) {
                        if (success) {
                            sendBridgeResult(function);
                        } else {
                            function.onCallBack("", false);
                        }
                    }
                });
            }
           
        }
    }

    /**
     * Reached only after legal login is known to be in place, either already present or just
     * completed.
     */
    private void sendBridgeResult(CallBackFunction function) {
        final UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (null == userLogInService) {
            return;
        }
        //获取法人登录返回的数据
        JSONObject legalDic = loginManager.legalLoginDic();
        //获取法人社会信用代码
        String usc = userLogInService.uscc();
        // Example: stored login data holding extend plus other keys is returned with those other
        // keys, uscc and name set from the service, and extend removed.
        legalDic.put("uscc", usc);
        //获取法人名称
        String name = userLogInService.enterpriseName();
        legalDic.put("name", name);
        //删除extend
        legalDic.remove("extend");
        //返回成功
        function.onCallBack(legalDic.toJSONString(), false);
    }
}
