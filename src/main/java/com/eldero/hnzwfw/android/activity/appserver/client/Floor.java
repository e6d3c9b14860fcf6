/*
 * Fetches page floor layouts and calendar activities with encrypted POSTs through AppServer. Both
 * methods follow one pattern: the raw JSON reply is parsed into MsbsBaseResponse only to check
 * success. The untouched text then goes to success; otherwise the server message, or null when
 * nothing was parsed, goes to error. Transport errors pass straight through to error.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.eldero.hnzwfw.android.activity.appserver.request.FloorInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.request.CalendarDataReq;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;

/**
 * 楼层页面与日历
 */
public class Floor {
    AppServer appServer = new AppServer();

    /**
     * 页面楼层数据（body.content 为页面json或OSS地址）
     */
    public void getPageRenderer(FloorInfoReq request, final GetAppServerByStringData getAppServerByStringData) {
        // Requests are tagged with this object's class, so cancelling that tag drops both kinds of
        // request.
        appServer.postRestData(getClass(), request, ConstantApi.OkGetPageRenderer, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // Body typing is ignored here; only success and message are read.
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
     * 日历活动
     */
    public void getCalendarTop(CalendarDataReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(getClass(), request, ConstantApi.OkCalendarTop, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                MsbsBaseResponse response = JSON.parseObject(successObj.toString(), MsbsBaseResponse.class);
                // Same check as getPageRenderer: a reply with success false never reaches success,
                // even if it carries a body.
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
}
