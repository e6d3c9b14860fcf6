/*
 * Groups third-party platform operations behind one interface. auth and launchMiniProgram each
 * have a form taking only the request, and a form that also names the PlatformKit (and, for auth,
 * the listener) alongside the setSdk and setCallback setters. receive takes the onActivityResult
 * values. pushShareWindow opens sharing for a FloorUrl, with isCfgShare and setAppLogo as related
 * settings.
 */
package com.galteno.common.service;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;
import com.galteno.common.waterbearModule.FloorUrl;

/**
 * 第三方平台: 授权、分享、小程序
 */
public interface IPlatformService {
    void setSdk(PlatformKit kit);

    void setCallback(actionListener listener);

    void auth(AuthReq req);

    void auth(PlatformKit kit, AuthReq req, actionListener listener);

    void share(ShareContent data);

    void launchMiniProgram(LaunchMiniProgramReq req);

    void launchMiniProgram(PlatformKit kit, LaunchMiniProgramReq req);

    void receive(int requestCode, int resultCode, Intent data);

    void pushShareWindow(FloorUrl floorUrl, JSONObject analysisContext);

    boolean isCfgShare();

    void setAppLogo(int logoId);
}
