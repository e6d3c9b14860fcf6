/*
 * initModuleApp stores the Application and rebuilds the channel map from every
 * ShareActivity.shareChannel that declares a meta-data name and has a non-empty appId under it;
 * initModuleData does nothing.
 */
package com.galteno.platform.application;

import android.app.Application;
import android.text.TextUtils;

import com.galteno.baselib.application.BaseApp;
import com.galteno.baselib.utils.AppUtil;
import com.galteno.platform.activity.ShareActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 第三方平台模块: 保存宿主 Application, 应用图标, 以及配置了 appId(manifest meta-data)的分享渠道
 */
public class PlatformApp extends BaseApp {

    /**
     * Null until initModuleApp has run.
     */
    public static Application INSTANCE;
    /** 分享图标资源, -1 表示未设置 */
    public static int appLogo = -1;
    /** 分享渠道名 -> appId, 只含已配置 appId 的渠道 */
    public static Map<String, String> shareChannel_2 = new LinkedHashMap<>();

    @Override
    public void initModuleApp(Application application) {
        INSTANCE = application;
        // Cleared first so a repeated initialisation cannot keep a channel whose appId has since
        // disappeared.
        shareChannel_2.clear();
        for (ShareActivity.shareChannel channel : ShareActivity.shareChannel.values()) {
            if (TextUtils.isEmpty(channel.getAppIdName())) {
                continue;
            }
            String appId = AppUtil.getAppId(application, channel.getAppIdName());
            if (!TextUtils.isEmpty(appId)) {
                shareChannel_2.put(channel.getName(), appId);
            }
        }
    }

    @Override
    public void initModuleData(Application application) {
    }
}
