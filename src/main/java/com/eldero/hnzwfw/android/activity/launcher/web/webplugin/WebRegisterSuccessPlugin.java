/*
 * Stores the user information a web page sends on the registerSuccess event: the param JSON is
 * parsed into a fastjson object and saved as a string in shared preferences. The page's callback
 * is not called.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;

/**
 * 注册成功接口
 */
public class WebRegisterSuccessPlugin extends WebSimplePlugin {


    public static String h5Even = "registerSuccess";

    @Override
    public void handleEvent(final Activity activity, String param, final CallBackFunction function) {
        JSONObject userInfo = GSONUtil.json2Object(param, JSONObject.class);
        ApSharePreferenceManager.setRegisterSuccess(userInfo.toJSONString());
    }
}
