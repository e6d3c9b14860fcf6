/*
 * Runs the payment app's OpenAuthTask account authorisation and turns its callback into listener
 * results. It picks an activity, builds a url from AUTH_URL plus the appId, and passes
 * req.getScheme as the scheme. A successful result becomes onComplete(CODE_COMPLETE, auth_code).
 * Share and mini programs report 40503 through unsupported, and receive ignores intents because
 * the task's callback returns the result directly.
 */
package com.galteno.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝账户授权(支付宝 SDK 的 OpenAuthTask): 成功时以 auth_code 回调 onComplete(8, code)
 */
public class AliPayAuthSdk extends SdkBase {

    /**
     * The appId is appended after app_id=, so the final url ends with the configured appId.
     */
    private static final String AUTH_URL = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&scope=auth_user&state=init&app_id=";

    private final Context mContext;
    private final String mAppid;
    private actionListener mActionListener;

    public AliPayAuthSdk(Context context, String appid, boolean debug) {
        mContext = context;
        mAppid = appid;
    }

    @Override
    public void auth(AuthReq req) {
        // The request's activity is preferred. Otherwise the constructor's context is used if it
        // is an Activity. With neither, the request fails with 40503 before the task starts.
        Activity activity = req.getActivity() != null ? req.getActivity() : (mContext instanceof Activity ? (Activity) mContext : null);
        if (activity == null) {
            unsupported(mActionListener, "缺少发起授权的页面");
            return;
        }
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", AUTH_URL + mAppid);
        new OpenAuthTask(activity).execute(req.getScheme(), OpenAuthTask.BizType.AccountAuth, bizParams, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String memo, Bundle bundle) {
                // The listener is read when the result arrives, not when auth starts, so one set
                // afterwards still receives it.
                if (mActionListener == null) {
                    return;
                }
                // OK together with a bundle completes with auth_code. Any other code, or OK
                // without a bundle, is passed to onException with the SDK's own resultCode and its
                // memo, or a default message when memo is null.
                if (resultCode == OpenAuthTask.OK && bundle != null) {
                    mActionListener.onComplete(CODE_COMPLETE, bundle.getString("auth_code"));
                } else {
                    mActionListener.onException(resultCode, new actionException(memo == null ? "支付宝授权失败" : memo));
                }
            }
        }, true);
    }

    @Override
    public boolean isInstall() {
        // Checks for the payment app's client package; this class does not use it to gate auth.
        return isAppInstalled(mContext, "com.eg.android.AlipayGphone");
    }

    @Override
    public boolean isSdkInit() {
        return mAppid != null && !mAppid.isEmpty();
    }

    @Override
    public void launchMiniProgram(LaunchMiniProgramReq req) {
        unsupported(mActionListener, "暂不支持支付宝小程序");
    }

    @Override
    public void receive(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setReceive(actionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void share(ShareContent shareContent) {
        unsupported(mActionListener, "支付宝授权不支持分享");
    }
}
