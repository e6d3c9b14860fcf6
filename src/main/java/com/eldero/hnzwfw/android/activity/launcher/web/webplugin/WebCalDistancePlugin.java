/*
 * Answers a web page's request for the distance between the device and a given point. The request
 * JSON supplies the target latitude and longitude, the shared location manager gets the device
 * position, and the result goes back once through the bridge callback. The reply is sent
 * asynchronously from the location callback, not from handleEvent itself.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.location.locationManager;
import com.galteno.baselib.location.locationResult;
import com.galteno.baselib.location.locationResultCallBack;
import com.galteno.baselib.location.locationStatus;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;
import com.eldero.hnzwfw.android.activity.launcher.util.GPSUtil;

public class WebCalDistancePlugin extends WebSimplePlugin {

    /**
     * Event name the web bridge uses to route requests to this plugin.
     */
    public static final String h5Even = "calDistance";

    @Override
    public void handleEvent(final Activity context, String param, final CallBackFunction function) {
        JSONObject pojo = GSONUtil.json2Object(param, JSONObject.class);
        // Both keys must be present, because they are unboxed to double here, before any location
        // request starts.
        final double lat = pojo.getDouble("latitude");
        final double lon = pojo.getDouble("longitude");
        locationManager manager = locationManager.getInstance();
        manager.locate(new locationResultCallBack() {
            @Override
            public void locationResult(locationStatus status, locationResult result) {
                if (status == locationStatus.locationStatusSuccess) {
                    // Arguments go longitude first: the device's fix, then the requested target.
                    Double distance = GPSUtil.getDistance(result.longitude, result.latitude, lon, lat);
                    WebCallBackData data = new WebCallBackData.WebCallBackDataBuilder().add("value", distance).add("success", Boolean.TRUE).build();
                    function.onCallBack(data.WebCallBackData2String(), false);
                } else {
                    // On failure the payload is wrapped under a result key and success is the
                    // string false, while the success branch puts a Boolean true and the distance
                    // at top level, so page code has to read the two shapes differently.
                    WebCallBackData data = new WebCallBackData.WebCallBackDataBuilder()
                            .add("messgae", "定位失败")
                            .add("success", "false")
                            .build();
                    WebCallBackData data1 = new WebCallBackData.WebCallBackDataBuilder()
                            .add("result", data)
                            .build();
                    function.onCallBack(data1.WebCallBackData2String(), false);
                }
            }
        });
    }
}
