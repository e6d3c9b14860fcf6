/*
 * Handles the H5 "realName" bridge call by reporting the user's real-name status once a person or
 * legal-entity login exists, waiting for login first if needed. An already verified user gets
 * {"success":true} at once. Otherwise a receiver for the "realNameFinish" broadcast is registered,
 * and person logins are sent to the personal certificate link. When the broadcast arrives, the
 * current status is re-read and sent. The activity and callback are kept in fields so the receiver
 * and login completion can reach them, and onRelease unregisters the receiver.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * @description:实名认证
 */
public class WebRealName extends WebSimplePlugin {
    public final static String h5Even = "realName";
    private Activity mActivity;
    /**
     * Created on first need and then reused, so repeated calls do not register a second receiver.
     */
    private RealNameFinnishReceiver mRealNameFinnishReceiver;
    /**
     * Overwritten on every handleEvent, so a later broadcast answers only the most recent request.
     */
    private CallBackFunction mCallBackFunction;

    private void checkRealName() {
        if (!loginManager.isRealName()) {
            if (mRealNameFinnishReceiver == null) {
                mRealNameFinnishReceiver = new RealNameFinnishReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("realNameFinish");
                mActivity.registerReceiver(mRealNameFinnishReceiver, filter);
            }
            UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
            if (userLogInService.isLogin()) {
                FloorClickUtil.Click("updatePersonalCert", null);
            } else if (userLogInService.isLegalLogin()) {
            }

        } else {
            sendBridgeResult(mCallBackFunction, true);
        }
    }

    /**
     * Sends a single-field JSON result, for example {"success":false}.
     */
    private void sendBridgeResult(CallBackFunction callback, boolean isSuccess) {
        JSONObject resulObject = new JSONObject();
        resulObject.put("success", isSuccess);
        callback.onCallBack(resulObject.toString(), false);

    }

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callback) {

        mActivity = activity;
        mCallBackFunction = callback;
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService == null) {
            return;
        }
        if (userLogInService.isLogin() || userLogInService.isLegalLogin()) {
            checkRealName();
        } else {
            // Nothing is sent if the login completes with isLogin false.
            userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    if (isLogin) {
                        checkRealName();
                    }
                }
            });
        }

    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Unregisters only when a receiver was actually registered, so a call that found the user
        // already verified needs no cleanup.
        if (mActivity != null && mRealNameFinnishReceiver != null) {
            mActivity.unregisterReceiver(mRealNameFinnishReceiver);
        }
    }

    class RealNameFinnishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The status is re-read instead of assuming success, so the page gets false if
            // verification still has not completed.
            sendBridgeResult(mCallBackFunction, loginManager.isRealName());
        }
    }
}
