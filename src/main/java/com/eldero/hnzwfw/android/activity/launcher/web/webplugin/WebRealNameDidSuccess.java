/*
 * Handles the H5 "realNameDidSuccess" call by refreshing user info through the login service. On
 * success it broadcasts "realNameFinish", which WebRealName's receiver turns into a bridge reply.
 * Nothing is sent to this call's own callback.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * @description:实名认证完成->请刷新用户信息
 */
public class WebRealNameDidSuccess extends WebSimplePlugin {
    public final static String h5Even = "realNameDidSuccess";
    /**
     * Allows one retry per event; handleEvent resets it before each fetch.
     */
    private boolean retried;

    //获取数据
    private void fetDate(Activity context) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.fetchUserInfoSuccess(new UserLogInService.fetchUserInfoSuccess() {
                @Override
                public void failed() {//失败递归调用
                    // Gives at most two attempts per event: the first failure sets the flag and
                    // fetches again, and a second failure stops.
                    if (!retried) {
                        retried = true;
                        fetDate(context);
                    }
                }

                @Override
                public void success(JSONObject params) {
                    Intent intent = new Intent("realNameFinish");
                    // The broadcast carries only the action, with no extras, so receivers must
                    // re-read the status themselves.
                    context.sendBroadcast(intent);
                }
            });
        }
    }

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callback) {
        retried = false;
        fetDate(activity);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }
}
