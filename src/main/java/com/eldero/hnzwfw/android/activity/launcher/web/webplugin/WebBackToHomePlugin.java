/*
 * Handles the "backToHome" bridge event: it brings MainActivity forward with
 * FLAG_ACTIVITY_CLEAR_TOP, then converts the page's 1-based tab index to a 0-based one and
 * broadcasts it in a "BackToHome" intent when it is in range. The callback's "result" flag tells
 * whether the broadcast was sent; MainActivity is started either way.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;
import com.eldero.hnzwfw.android.activity.appnativeserver.tab.tabManager;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;

public class WebBackToHomePlugin extends WebSimplePlugin {

    /**
     * 用作标识
     */
    public static String h5Even = "backToHome";

    private void sendBridgeResult(CallBackFunction function, String str, boolean result) {
        WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add(str, result).build();
        function.onCallBack(webCallBackData.WebCallBackData2String(), false);
    }

    @Override
    public void handleEvent(final Activity activity, String data, CallBackFunction function) {
        Intent intent = new Intent(Utils.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

        Intent intent1 = new Intent("BackToHome");
        JSONObject jsonObject = JSONUtil.json2Object(data, JSONObject.class);
        // A missing index reads as 0 and becomes -1, which is refused. With tabManager.count() at
        // 5, page indexes 1 to 4 map to 0 to 3 and are sent, while 5 maps to 4 and is refused.
        int index = jsonObject.getIntValue("index");
        index = index - 1;
        tabManager tabManager = new tabManager();
        if (index < 0 || index >= (tabManager.count() - 1)) {
            sendBridgeResult(function, "result", false);
        } else {
            // The index travels as a string extra, for example "2" for page index 3.
            intent1.putExtra("index", String.valueOf(index));
            activity.sendBroadcast(intent1);
            sendBridgeResult(function, "result", true);
        }
    }
}
