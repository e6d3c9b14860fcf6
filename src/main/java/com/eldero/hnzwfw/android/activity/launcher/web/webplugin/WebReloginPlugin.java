/*
 * Answers the relogin bridge event by asking the UserLogInService registered in ObjectionModule to
 * log out, clear data and start a new login. If no service is registered nothing happens, and the
 * completion result is ignored, so the page gets no reply.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * 切换账号
 */
public class WebReloginPlugin extends WebSimplePlugin {

    public static String h5Even = "relogin";

    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.logoutCleanDataWithReLogin(new UserLogInService.logoutCleanDataWithReLogin() {
                @Override
                public void completion(boolean isEnd) {
                }
            });
        }
    }

}
