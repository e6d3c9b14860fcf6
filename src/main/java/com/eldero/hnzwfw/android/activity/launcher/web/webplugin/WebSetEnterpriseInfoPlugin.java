/*
 * Saves the uscc value and name sent by a web page into the "userInfoSave" preferences under the
 * keys "uscc" and "usccname". It then calls legalManager's change handler and closes the activity.
 * The bridge callback is never called, so the page gets no reply.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.appnativeserver.legal.legalManager;

/**
 * 保存企业信息
 */
public class WebSetEnterpriseInfoPlugin extends WebSimplePlugin {
    public static final String h5Even = "setEnterpriseInfo";

    private String uscc;
    private String name;

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callBackFunction) {
        JSONObject jo = GSONUtil.json2Object(data, JSONObject.class);
        APSharedPreferences sp = SharedPreferencesManager.getInstance(activity, "userInfoSave");
        uscc = jo.getString("uscc");
        name = jo.getString("name");
        sp.putString("uscc", uscc);
        sp.putString("usccname", name);
        // Both values are put and applied before handleInfoDidChange runs and before the activity
        // finishes.
        sp.apply();
        legalManager.getInstance().handleInfoDidChange();
        activity.finish();
    }
}
