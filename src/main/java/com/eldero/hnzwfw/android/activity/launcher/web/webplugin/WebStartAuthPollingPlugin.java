/*
 * Starts the LoopManager polling loop for a web page, but first makes sure a user is logged in
 * when the login service is available. If the service lookup returns null, or either login is
 * already active, the loop starts at once. Otherwise the loop start is attached to
 * allLoginCompletion, and it runs then whatever islogin is. The page gets no reply in any branch.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.appnativeserver.loop.LoopManager;

/**
 * 功能 : 开始长链接轮询
 */
public class WebStartAuthPollingPlugin extends WebSimplePlugin {

    public static String h5Even = "startAuthPolling";


    @Override
    public void handleEvent(final Activity activity, String json, final CallBackFunction register) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            if (!userLogInService.isLogin() &&  !userLogInService.isLegalLogin()) {
                userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                    @Override
                    public void completion(boolean islogin) {
                        LoopManager.getInstance().startLoop();
                    }
                });
                // The calling activity is finished right after the completion is registered,
                // without waiting for the login to end.
                activity.finish();
            } else {
                LoopManager.getInstance().startLoop();
            }
        } else {
            LoopManager.getInstance().startLoop();
        }
    }
}
