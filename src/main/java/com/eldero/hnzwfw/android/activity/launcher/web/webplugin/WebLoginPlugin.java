/*
 * Starts a login from the web page. handleEvent reads isPopRoot and type from the event JSON, can
 * unwind the app's activities back toward home, then asks UserLogInService for the login flow that
 * type selects. The completion callbacks are empty and the bridge callback is never called, so the
 * page learns nothing of the outcome.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * bridgeName:login
 * params:isPopRoot  type
 */

public class WebLoginPlugin extends WebSimplePlugin {
    public static String h5Even = "login";

    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {
        JSONObject obj = GSONUtil.json2Object(event, JSONObject.class);
        // isPopRoot must be the exact string true. type is 0 when the key is absent, which selects
        // the combined login.
        String isPopRoot = obj.getString("isPopRoot");
        int type = obj.getIntValue("type");

        //默认0  综合登录    1 个人登录   2  法人登录
        if (TextUtils.equals(isPopRoot, "true")) {
            Intent intent = new Intent("BackToHome");
            intent.putExtra("index", "0");
            context.sendBroadcast(intent);
            context.finish();
            // After this activity finishes, every activity that LauncherUtils.getAllActivitys
            // lists is finished as well; the list is re-read on each pass.
            for (int i = 0; i < LauncherUtils.getAllActivitys().size(); i++) {
                LauncherUtils.getAllActivitys().get(i).finish();
            }
        }
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        if (service != null) {
            // Type values other than 0, 1 and 2 start no login.
            if (type == 0) {
                service.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                    @Override
                    public void completion(boolean success) {
                    }
                });
            }else if(type == 1){
                service.goLoginWithCompletion(new UserLogInService.goLoginWithCompletion() {
                    @Override
                    public void completion(boolean success) {
                    }
                });
            }else if(type == 2){
                service.legalLoginCompletion(new UserLogInService.legalLoginCompletion() {
                    @Override
                    public void completion(boolean success) {
                    }
                });
            }
        }
    }
}
