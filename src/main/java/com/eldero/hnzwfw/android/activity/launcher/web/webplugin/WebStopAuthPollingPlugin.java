/*
 * Stops the LoopManager polling loop when the page asks; the request JSON and callback are ignored
 * and no reply is sent.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.appnativeserver.loop.LoopManager;

/**
 * 功能 : 结束长链接轮询
 */
public class WebStopAuthPollingPlugin extends WebSimplePlugin {

    public static String h5Even = "stopAuthPolling";


    @Override
    public void handleEvent(Activity activity, String json, final CallBackFunction register) {
        LoopManager.getInstance().stopLoop();
    }
}
