/*
 * Requests a location from locationManager and answers the page asynchronously from its callback.
 * A success builds a payload with longitude, latitude, accuracy, full address and street name. A
 * denied permission or a failure builds a payload with only a message. The success field is sent
 * as the string "true" or "false", not as a boolean. The request params are not read.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.location.locationManager;
import com.galteno.baselib.location.locationResult;
import com.galteno.baselib.location.locationResultCallBack;
import com.galteno.baselib.location.locationStatus;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;

public class WebGetAppLoactionPlugin extends WebSimplePlugin {
    public static final String h5Even = "getAppLocation";
    @Override
    public void handleEvent(Activity context, String params, CallBackFunction callBack) {
        JSONObject dict = new JSONObject();
        locationManager.getInstance().locate(new locationResultCallBack() {
            @Override
            public void locationResult(locationStatus locationStatus, locationResult locationResult) {
                // The type is fully qualified because the parameter named locationStatus hides the
                // type name inside this method.
                if (locationStatus == com.galteno.baselib.location.locationStatus.locationStatusSuccess) {
                    // All values, including the numbers and the success flag, are added as
                    // strings.
                    WebCallBackData webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().
                            add("lng", String.valueOf(locationResult.longitude)).add("lat", String.valueOf(locationResult.latitude)).
                            add("accuracy", String.valueOf(locationResult.accuracy)).add("address", locationResult.totalLocationAddress).
                            add("name", locationResult.streetName).add("message", "定位成功").add("success", "true").
                            build();
                    callBack.onCallBack(webCallBackData.WebCallBackData2String(),false);
                } else if (locationStatus == com.galteno.baselib.location.locationStatus.locationStatusDenied) {
                    WebCallBackData webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().
                            add("message", "用户拒绝").
                            add("success", "false").
                            build();
                    callBack.onCallBack(webCallBackData.WebCallBackData2String(),false);
                } else if (locationStatus == com.galteno.baselib.location.locationStatus.locationStatusFailure) {
                    WebCallBackData webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().
                            add("message", "信号不佳").
                            add("success", "false").
                            build();
                    callBack.onCallBack(webCallBackData.WebCallBackData2String(),false);
                }
            }
        });
    }
}
