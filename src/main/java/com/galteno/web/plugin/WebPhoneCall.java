/*
 * Parses the param as JSON, treating an empty param as {}. It reads phoneNumber, and falls back to
 * phone when that is empty. It dials only when a number is found and always replies with the
 * result. {"phone":"123"} dials and replies {"success":true}, while {} replies {"success":false}.
 */
package com.galteno.web.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.PhoneCallUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * phoneCall: 打开拨号界面, 号码取自 phoneNumber(或 phone)
 */
public class WebPhoneCall extends WebSimplePlugin {
    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        JSONObject json = TextUtils.isEmpty(param) ? new JSONObject() : JSON.parseObject(param);
        String number = json.getString("phoneNumber");
        if (TextUtils.isEmpty(number)) {
            number = json.getString("phone");
        }
        boolean ok = !TextUtils.isEmpty(number);
        if (ok) {
            PhoneCallUtil.phoneCall(number, activity);
        }
        function.onCallBack(new WebCallBackData.WebCallBackDataBuilder().add("success", ok).build().WebCallBackData2String(), false);
    }
}
