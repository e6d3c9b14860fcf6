/*
 * Handles "openAuthWindow": parses the JSON parameter into OpenAuthWindowBean, posts an event-bus
 * event carrying either the authorization id (code 1541) or the library callback (code 1542), then
 * finishes the calling activity.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.baselib.utils.JSONUtil;
import com.eldero.hnzwfw.android.activity.launcher.bean.OpenAuthWindowBean;

public class WebOpenAuthWindowPlugin extends WebSimplePlugin {

    public static String h5Even = "openAuthWindow";

    @Override
    public void handleEvent(Activity activity, String paramStr, CallBackFunction function) {
        // An empty parameter returns before parsing, leaving the activity open.
        if (TextUtils.isEmpty(paramStr)) {
            return;
        }
        OpenAuthWindowBean openAuthWindowBean = JSONUtil.json2Object(paramStr, OpenAuthWindowBean.class);
        // The authorization id wins when both parts are set; if neither yields a value, no event
        // is posted but the activity is still finished.
        if (openAuthWindowBean.authorization != null && !TextUtils.isEmpty(openAuthWindowBean.authorization.id)) {
            //跳转授权
            EventBusUtil.post(Event.create(1541, openAuthWindowBean.authorization.id));
        } else if (openAuthWindowBean.library != null && !TextUtils.isEmpty(openAuthWindowBean.library.callback)) {
            //跳转资料库
            EventBusUtil.post(Event.create(1542, openAuthWindowBean.library.callback));
        }
        activity.finish();
    }

}
