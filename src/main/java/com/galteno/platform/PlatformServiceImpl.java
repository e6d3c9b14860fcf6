/*
 * Implements the platform service mostly by delegating to the PlatformManage singleton. Two
 * overloads first build an SDK adapter for the current top activity, using an app ID looked up by
 * channel name. The auth overload installs the adapter, then the listener, then issues the
 * request, because the listener lives on the adapter. pushShareWindow instead starts ShareActivity
 * with the floor's share data and optional analytics JSON.
 */
package com.galteno.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.AppUtil;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;
import com.galteno.common.service.IPlatformService;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.platform.activity.ShareActivity;
import com.galteno.platform.application.PlatformApp;
import com.galteno.platform.sdk.AliDDSdk;
import com.galteno.platform.sdk.AliPayAuthSdk;
import com.galteno.platform.sdk.SdkBase;
import com.galteno.platform.sdk.SinaWeiBoSdk;
import com.galteno.platform.sdk.TencentQQSdk;
import com.galteno.platform.sdk.TencentWeiXinSdk;

public class PlatformServiceImpl implements IPlatformService {
    @Override
    public void auth(AuthReq req) {
        PlatformManage.getInstance().auth(req);
    }

    @Override
    public boolean isCfgShare() {
        // Sharing counts as configured when PlatformApp.shareChannel_2 has at least one entry.
        return PlatformApp.shareChannel_2.size() > 0;
    }

    @Override
    public void launchMiniProgram(LaunchMiniProgramReq req) {
        PlatformManage.getInstance().launchMiniProgram(req);
    }

    @Override
    public void pushShareWindow(FloorUrl floorUrl, JSONObject analysisContext) {

        // The intent is built from the application context, but it is started from the top
        // activity below.
        Intent intent = new Intent(PlatformApp.INSTANCE, ShareActivity.class);
        intent.putExtra("shareContext", floorUrl.share);
        if (analysisContext != null) {
            Bundle bundle = new Bundle();
            // The analytics JSON is serialised to a string extra so ShareActivity can parse it
            // back.
            bundle.putString("analysisContext", analysisContext.toJSONString());
            intent.putExtras(bundle);
        }
        // Requires a foreground activity to be tracked, since the next call starts the share
        // window from it.
        Activity actCurrent = TopActivityManager.getTopActivity();
        actCurrent.startActivity(intent);
    }

    @Override
    public void receive(int requestCode, int resultCode, Intent data) {
        PlatformManage.getInstance().receive(requestCode, resultCode, data);
    }

    @Override
    public void setAppLogo(int logoId) {
        // Stored in a static field, so it applies to every later share window in the process.
        PlatformApp.appLogo = logoId;
    }


    @Override
    public void setCallback(actionListener listener) {
        PlatformManage.getInstance().setActionListener(listener);
    }

    @Override
    public void setSdk(PlatformKit kit) {
        PlatformManage.getInstance().setSdk(kit);
    }

    @Override
    public void share(ShareContent data) {
        PlatformManage.getInstance().share(data);
    }

    @Override
    public void auth(PlatformKit authKit, AuthReq authreq, actionListener authActionListener) {

        // Stays null for an unmatched type string and is still installed below. That clears any
        // previous adapter, so the listener and request that follow are dropped.
        SdkBase sdkBase = null;
        PlatformManage platformManage = PlatformManage.getInstance();
        Activity activity = TopActivityManager.getTopActivity();

        if ("QQ".equals(authKit.getShareType())) {
            // App IDs come from AppUtil keyed by each channel's app-ID name. An empty or missing
            // value ends the call before the shared adapter is touched.
            String appid = AppUtil.getAppId(PlatformApp.INSTANCE, ShareActivity.shareChannel.QQ.getAppIdName());
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            sdkBase = new TencentQQSdk(activity, appid);
        } else if ("WeiBo".equals(authKit.getShareType())) {
            String appid = AppUtil.getAppId(PlatformApp.INSTANCE, ShareActivity.shareChannel.Weibo.getAppIdName());
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            sdkBase = new SinaWeiBoSdk(activity, appid);
        } else if ("WeiXin".equals(authKit.getShareType())) {
            String appid = AppUtil.getAppId(PlatformApp.INSTANCE, ShareActivity.shareChannel.WXIM.getAppIdName());
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            sdkBase = new TencentWeiXinSdk(activity, appid);

        } else if ("DD".equals(authKit.getShareType())) {
            String appid = AppUtil.getAppId(PlatformApp.INSTANCE, ShareActivity.shareChannel.DingDing.getAppIdName());
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            sdkBase = new AliDDSdk(activity,appid, false);
        }else if ("AliPayAuth".equals(authKit.getShareType())) {
            // AliPayAuth looks up the fixed key "ALIPAY_APPID" instead of a channel enum entry.
            String appid = AppUtil.getAppId(PlatformApp.INSTANCE,"ALIPAY_APPID");
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            sdkBase = new AliPayAuthSdk(activity,appid, false);
        }

        // Order matters here. The listener attaches to whichever adapter is current, so it must
        // follow setSdk, and auth comes last so its result reaches that listener.
        platformManage.setSdk(sdkBase);
        platformManage.setActionListener(authActionListener);
        platformManage.auth(authreq);
    }

    @Override
    public void launchMiniProgram(PlatformKit kit, LaunchMiniProgramReq data) {
        SdkBase sdkBase = null;
        Activity activity = TopActivityManager.getTopActivity();

        // Only WeiXin is handled; any other type returns without changing the shared adapter.
        if ("WeiXin".equals(kit.getShareType())) {
            String appid = AppUtil.getAppId(PlatformApp.INSTANCE, ShareActivity.shareChannel.WXIM.getAppIdName());
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            sdkBase = new TencentWeiXinSdk(activity, appid);

            PlatformManage platformManage = PlatformManage.getInstance();
            platformManage.setSdk(sdkBase);
            platformManage.launchMiniProgram(data);
        }

    }
}
