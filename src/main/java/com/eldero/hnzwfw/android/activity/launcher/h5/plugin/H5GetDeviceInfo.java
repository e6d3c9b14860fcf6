/*
 * Answers the H5 "getAppDeviceInfo" call with one JSON object of device and screen facts. It holds
 * the OS version, the app version, the fixed platform "android", screen width and height, status
 * bar height and navigation bar height. Each number is sent as a string, and the whole reply is
 * also written to the trace log.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

public class H5GetDeviceInfo extends H5SimplePlugin {
    public static final String h5Even = LauncherUtils.mergeH5Event("getAppDeviceInfo");

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getAppDeviceInfo");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // equals is case-sensitive here. Other actions get no reply but are still reported as
        // consumed.
        if (event.getAction().equals("getAppDeviceInfo")) {
            JSONObject param = new JSONObject();
            param.put("version", Utils.getOSVersion());
            param.put("platform", "android");
            param.put("appVersion", LauncherUtils.getVersionName(event.getActivity()));
            param.put("screenWidth", String.valueOf(DensityUtil.getScreenWidth(event.getActivity())));
            param.put("screenHeight", String.valueOf(DensityUtil.getScreenHeight(event.getActivity())));
            param.put("statusBarHeight", String.valueOf(LauncherUtils.getStatusBarByReflex(event.getActivity())));
            param.put("bottomBarHeight", String.valueOf(LauncherUtils.getNavigationBarHeight(event.getActivity())));
            // safeAreaHeight is filled from the same navigation bar height as bottomBarHeight, so
            // the two values are always equal.
            param.put("safeAreaHeight", String.valueOf(LauncherUtils.getNavigationBarHeight(event.getActivity())));

            LoggerFactory.getTraceLogger().debug("deviceInfo", param.toJSONString());

            context.sendBridgeResult(param);
        }
        return true;
    }
}
