/*
 * Logs the user out on request from the web page by calling UserLogInService.logoutWithCompletion;
 * the completion is empty and the page never gets a reply.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * bridgeName:logout
 */

public class WebLogoutPlugin extends WebSimplePlugin {
    public static String h5Even = "logout";

    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        // If no service is registered, the request is silently ignored.
        if (service != null) {
            service.logoutWithCompletion(new UserLogInService.logoutWithCompletion() {
                @Override
                public void completion(boolean success) {
                }
            });
        }
    }
}
