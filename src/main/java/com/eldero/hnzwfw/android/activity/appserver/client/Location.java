/*
 * Queries the weather by encrypted POST and venue activities by plain GET, both through AppServer.
 * Each reply is parsed into MsbsBaseResponse only to check success. The original JSON text then
 * goes to the caller; otherwise the server message, or null, goes to error.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.eldero.hnzwfw.android.activity.appserver.request.WeatherReq;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;

/**
 * 天气与场馆
 */
public class Location {
    AppServer appServer = new AppServer();

    /**
     * 天气
     */
    public void queryWeather(WeatherReq request, final GetAppServerByStringData getAppServerByStringData) {
        // WeatherReq becomes the envelope body and is encrypted unless the encrypt switch is off.
        appServer.postRestData(getClass(), request, ConstantApi.OkQueryWeather, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                MsbsBaseResponse response = JSON.parseObject(successObj.toString(), MsbsBaseResponse.class);
                if (response != null && response.success) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    getAppServerByStringData.error(response == null ? null : response.message);
                }
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }

    /**
     * 场馆活动
     */
    public void getLibraryActivity(final GetAppServerByStringData getAppServerByStringData) {
        // This GET sends no parameters and no envelope, so nothing is encrypted; the reply is
        // checked the same way.
        appServer.getRestData(getClass(), ConstantApi.OkGetLibraryActivity, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                MsbsBaseResponse response = JSON.parseObject(successObj.toString(), MsbsBaseResponse.class);
                if (response != null && response.success) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    // A null parse result gives error(null), so callers must tolerate a null
                    // message.
                    getAppServerByStringData.error(response == null ? null : response.message);
                }
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }
}
