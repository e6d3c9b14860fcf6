/*
 * Adapts one share target to SdkBase. share hands the title and link to SdkBase.shareTextToApp.
 * auth and launchMiniProgram report code 40503 through unsupported. Every result goes to the
 * listener given to setReceive, and is dropped when none was set.
 */
package com.galteno.platform.sdk;

import android.content.Context;
import android.content.Intent;

import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;

/**
 * QQ: 分享经系统分享交给QQ客户端(com.tencent.mobileqq); 此程序不含QQ开放平台 SDK, 授权与小程序回答"不支持"
 */
public class TencentQQSdk extends SdkBase {

    /**
     * Used both for the install check and as the explicit target of the share intent.
     */
    private static final String PACKAGE = "com.tencent.mobileqq";
    private final Context mContext;
    private final String mAppid;
    private actionListener mActionListener;

    public TencentQQSdk(Context context, String appid) {
        mContext = context;
        mAppid = appid;
    }

    @Override
    public void auth(AuthReq req) {
        unsupported(mActionListener, "暂不支持QQ授权");
    }

    @Override
    public boolean isInstall() {
        return isAppInstalled(mContext, PACKAGE);
    }

    /**
     * Reports only whether an appId was supplied; nothing else is set up.
     */
    @Override
    public boolean isSdkInit() {
        return mAppid != null && !mAppid.isEmpty();
    }

    @Override
    public void launchMiniProgram(LaunchMiniProgramReq req) {
        unsupported(mActionListener, "暂不支持QQ小程序");
    }

    /**
     * Results are already reported synchronously by share and the unsupported calls, so returning
     * intents need no handling here.
     */
    @Override
    public void receive(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Must be called before share or auth; a later call misses results that were already reported.
     */
    @Override
    public void setReceive(actionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void share(ShareContent shareContent) {
        shareTextToApp(mContext, PACKAGE, "QQ", shareContent, mActionListener);
    }
}
