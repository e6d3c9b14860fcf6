/*
 * Handles the H5 "refreshCard" call by reading cardType from the payload and posting bus event
 * code 776 with that type attached. The callback is never answered.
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
 * @description:刷新二维码
 */
public class WebRefreshQrcodePlugin extends WebSimplePlugin {
    public static String h5Even = "refreshCard";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callback) {
        JSONObject jsonObject = GSONUtil.json2Object(data, JSONObject.class);
        String cardType = jsonObject.getString("cardType");
        // A missing or empty cardType posts nothing.
        if (!TextUtils.isEmpty(cardType)) {
            EventBusUtil.post(Event.create(776, cardType));
        }
    }
}
