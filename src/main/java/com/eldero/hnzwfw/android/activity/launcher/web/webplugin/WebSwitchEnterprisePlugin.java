/*
 * Runs an entity switch for a web page. It clears legalManager's state and installs a listener
 * that forwards the chosen uscc and name to the page. It then fires the floor click action
 * "appLegalLogin". The reply is sent only when legalManager calls OnSwitch.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;
import com.eldero.hnzwfw.android.activity.appnativeserver.legal.legalManager;
import com.eldero.hnzwfw.android.activity.appnativeserver.legal.switchListener;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

public class WebSwitchEnterprisePlugin extends WebSimplePlugin {
    public static final String h5Even = "switchEnterprise";

    private void sendBridgeResult(CallBackFunction register, String uscc, String name) {
        String resultStr = new WebCallBackData.WebCallBackDataBuilder().add("uscc", uscc).add("name", name).build().WebCallBackData2String();
        register.onCallBack(resultStr, false);
    }

    @Override
    public void handleEvent(final Activity context, String action, final CallBackFunction register) {
        legalManager.getInstance().clearAll();
        // The listener is replaced on every call, so only the latest caller's register gets the
        // result; it is set before the click so that even a switch reported during Click reaches
        // the page.
        legalManager.getInstance().switchListener = new switchListener() {
            @Override
            public void OnSwitch(String uscc, String name) {
                sendBridgeResult(register, uscc, name);
            }
        };
        FloorClickUtil.Click("appLegalLogin",null);
    }
}
