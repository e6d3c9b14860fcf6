/*
 * Answers a page's request for device and app details with one payload: OS and app version, screen
 * size, status bar and navigation bar heights, and two config flags. The request params are
 * ignored.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;
import com.eldero.hnzwfw.android.activity.BuildConfig;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

public class WebGetAppDeviceInfoPlugin extends WebSimplePlugin {
    public static final String h5Even = "getAppDeviceInfo";
    @Override
    public void handleEvent(Activity context, String params, CallBackFunction callBack) {
        // Stays false unless the build flag APP_ISMODULECCIT is set, in which case the config
        // center decides.
        Boolean supportCert = false;
        if (BuildConfig.APP_ISMODULECCIT) {
            supportCert = AppConfigCenter.getInstance().isEnableCcit();
        }
        // Sizes are converted to strings, while supportCert and androidBug5497Fix are added as
        // booleans. bottomBarHeight and safeAreaHeight both report the same getNavigationBarHeight
        // value.
        WebCallBackData callBackData =  new WebCallBackData.WebCallBackDataBuilder().
                add("version", Utils.getOSVersion()).//系统版本
                add("platform", "android").//平台标识
                add("appVersion", LauncherUtils.getVersionName(context)).//应用版本
                add("screenWidth", String.valueOf(DensityUtil.getScreenWidth(context))).//屏幕width
                add("screenHeight", String.valueOf(DensityUtil.getScreenHeight(context))).//屏幕height
                add("statusBarHeight", String.valueOf(LauncherUtils.getStatusBarByReflex(context))).//状态栏高度
                add("bottomBarHeight", String.valueOf(LauncherUtils.getNavigationBarHeight(context))).//底部导航栏高度
                add("safeAreaHeight", String.valueOf(LauncherUtils.getNavigationBarHeight(context))).//底部安全区域高度
                add("supportCert", supportCert).//是否支持证书
                add("androidBug5497Fix", AppConfigCenter.getInstance().isFixAndroidBug5497()).//是否修复bug5497
                build();
        // The builder's string form of the payload is what the page receives.
        callBack.onCallBack(callBackData.WebCallBackData2String(),false);
    }
}
