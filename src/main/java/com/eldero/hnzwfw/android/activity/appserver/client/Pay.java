/*
 * Creates payment orders through chinaumsOrder and createPayOrder, and reports third-party payment
 * results through updatePayStatus. Each is an encrypted POST through AppServer. All three methods
 * repeat one handler: the reply is parsed into MsbsBaseResponse to read success, and the untouched
 * JSON text goes to success. A false flag or a null parse sends the server message, or null, to
 * error, and transport failures and encryption exceptions arrive through error unchanged.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.PayOrderReq;
import com.eldero.hnzwfw.android.activity.appserver.request.ThirdPartyPayOrderReq;
import com.eldero.hnzwfw.android.activity.appserver.request.ThirdPartyPayUpdateOrderReq;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;

/**
 * 支付
 */
public class Pay {
    AppServer appServer = new AppServer();

    /**
     * 银联下单
     */
    public void chinaumsOrder(PayOrderReq request, final GetAppServerByStringData getAppServerByStringData) {
        // PayOrderReq comes from the launcher rpc package, unlike the other two request types
        // here.
        appServer.postRestData(getClass(), request, ConstantApi.OkChinaumsOrder, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // The caller gets the whole envelope text, so it must read body itself to obtain
                // the order details.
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
     * 第三方支付下单
     */
    public void createPayOrder(ThirdPartyPayOrderReq request, final GetAppServerByStringData getAppServerByStringData) {
        // All three requests share this class's tag, so cancelling that tag aborts any of them in
        // flight.
        appServer.postRestData(getClass(), request, ConstantApi.OkCreatePayOrder, new GetAppServerData() {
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
     * 第三方支付结果回传
     */
    public void updatePayStatus(ThirdPartyPayUpdateOrderReq request, final GetAppServerByStringData getAppServerByStringData) {
        // ThirdPartyPayUpdateOrderReq.success carries the client's payment result; only the
        // reply's own success flag decides which callback fires.
        appServer.postRestData(getClass(), request, ConstantApi.OkUpdatePayStatus, new GetAppServerData() {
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
}
