/*
 * Handles the H5 "refreshPage" call by reading pageCode from the payload and posting bus event
 * code 514 with that code attached. The callback is never answered.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * @description:刷新当前界面
 */
public class WebRefreshPagePlugin extends WebSimplePlugin {
    public static String h5Even = "refreshPage";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callback) {
        JSONObject jsonObject = GSONUtil.json2Object(data, JSONObject.class);
        String pageCode = jsonObject.getString("pageCode");
        // A missing or empty pageCode posts nothing, so no subscriber is woken.
        if (!TextUtils.isEmpty(pageCode)) {
            EventBusUtil.post(Event.create(514, pageCode));
        }
    }
}
