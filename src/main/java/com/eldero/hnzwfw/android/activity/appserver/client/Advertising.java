/*
 * Requests advertisement detail through AppServer's encrypted POST and passes the raw reply on
 * only when its success flag is true.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.eldero.hnzwfw.android.activity.appserver.request.GetAdvDetaileInfoReq;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;

/**
 * 广告
 */
public class Advertising {
    AppServer appServer = new AppServer();

    /**
     * 广告详情
     */
    public void getAdvDetail(GetAdvDetaileInfoReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(getClass(), request, ConstantApi.OkGetAdvDetail, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // The reply is parsed only to read success and message; the caller receives the
                // original JSON text unchanged.
                MsbsBaseResponse response = JSON.parseObject(successObj.toString(), MsbsBaseResponse.class);
                if (response != null && response.success) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    // A null parse result gives error(null); a false success passes the server's
                    // message, which may itself be null.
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
