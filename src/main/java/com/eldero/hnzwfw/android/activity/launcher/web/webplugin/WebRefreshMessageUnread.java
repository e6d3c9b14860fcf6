/*
 * Handles the H5 "refreshMessageCenter" call by posting bus event code 513 with no payload. The
 * page's data is ignored and the callback is never answered.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * @description:刷新消息中心未读数
 */
public class WebRefreshMessageUnread extends WebSimplePlugin {
    public static String h5Even = "refreshMessageCenter";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callback) {
        EventBusUtil.post(Event.create(513));
    }
}
