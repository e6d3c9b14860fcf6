/*
 * Answers the web page's site query with locally stored city information: handleEvent fetches the
 * most detailed Sites record from the cityManager singleton, and sendBridgeResult packs it into
 * one JSON reply.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.galteno.baselib.utils.ResourceUtil;

/**
 * bridgeName:getSite
 */

public class WebGetSitePlugin extends WebSimplePlugin {
    public static String h5Even = "getSite";
    private CallBackFunction mCallBackFunction;

    /**
     * Builds a flat JSON object with the keys success, areaCode, serialNo, name and message, and
     * delivers it through the given callback in a single call; the second callback argument is
     * false here.
     */
    private void sendBridgeResult(CallBackFunction function, boolean success, String areaCode, String serialNo, String name, String message) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("success", success);
        jsonObj.put("areaCode", areaCode);
        jsonObj.put("serialNo", serialNo);
        jsonObj.put("name", name);
        jsonObj.put("message", message);
        function.onCallBack(jsonObj.toString(), false);
    }

    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {
        this.mCallBackFunction = mCallBackFunction;
        Sites sites = cityManager.getInstance().getMostDetailedCityInfo();
        // The reply always reports success. The site's shortName goes out under the key name, and
        // message holds the localized success string.
        sendBridgeResult(mCallBackFunction, true, sites.areaCode, sites.serialNo, sites.shortName, ResourceUtil.getString(R.string.success));
    }
}
