/*
 * Replies {"success":true} first and then calls finishAffinity, so the reply is sent while the
 * activity is still running.
 */
package com.galteno.web.plugin;

import android.app.Activity;

import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

/**
 * exitApp: 关闭当前任务中的全部页面
 */
public class WebExitAppPlugin extends WebSimplePlugin {
    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        function.onCallBack(new WebCallBackData.WebCallBackDataBuilder().add("success", true).build().WebCallBackData2String(), false);
        activity.finishAffinity();
    }
}
