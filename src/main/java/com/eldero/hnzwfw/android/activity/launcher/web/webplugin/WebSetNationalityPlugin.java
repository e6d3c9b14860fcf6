/*
 * Passes the nationality or region data chosen in a web page to the rest of the app as a
 * broadcast, then closes the page: the parsed JSON is turned back into text in the
 * "nationalityInfo" extra of an intent whose action ends in "phonearea", and the bridge callback
 * is not used.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * 选择国籍地区代码
 */
public class WebSetNationalityPlugin extends WebSimplePlugin {
    public static  String h5Even="setNationality";
    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callBackFunction) {
        JSONObject jo= GSONUtil.json2Object(data, JSONObject.class);
        Intent intent = new Intent("com.galteno.hyb.app.login.phonearea");
        intent.putExtra("nationalityInfo",jo.toJSONString());
        activity.sendBroadcast(intent);
        activity.finish();
    }

}
