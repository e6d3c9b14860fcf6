/*
 * Triggers StepManager's step-data upload with the flag true. It ignores the params and never
 * calls the bridge callback back.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.hyb.app.steps.StepManager;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

public class WebGetRunDataPlugin extends WebSimplePlugin {
    public static String h5Even = "getRunData";
    @Override
    public void handleEvent(Activity context, String params, CallBackFunction callBack) {
        StepManager.getInstance().uploadStepData(true);
    }
}
