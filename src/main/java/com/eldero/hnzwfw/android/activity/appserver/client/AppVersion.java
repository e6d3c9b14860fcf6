/*
 * Requests version information from the app server. getUdapteInfo posts an UpdateReq to the
 * version-check endpoint, and getVersionDesc posts a VersionDescReq to the version-description
 * endpoint, both through one AppServer instance. Each parses the reply only to read the success
 * flag and message, then forwards the raw JSON string on success or a message string on failure.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.utils.JSONUtil;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.UpdateReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.VersionDescReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UpdateResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.VersionDescResponse;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;

public class AppVersion {

    /**
     * Separate from App's instance; both methods in this class share it.
     */
    AppServer appServer = new AppServer();
    //常规版本升级
    public void getUdapteInfo(UpdateReq req, final GetAppServerByStringData getAppServerByStringData) {
        // Sent via postNoSercurityRestData, like App.decryptData, rather than the postRestData
        // used by getVersionDesc.
        appServer.postNoSercurityRestData(getClass(), req, ConstantApi.OkcheckAppVersion, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                UpdateResponse response = JSONUtil.json2Bean(successObj.toString(), UpdateResponse.class);
                if (response.success) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    getAppServerByStringData.error(response.message);
                }

            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }


    /**
     * 获取版本更新内容
     */
    public void getVersionDesc(VersionDescReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(getClass(), request, ConstantApi.OkAppVersionDesc, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // Parsed with fastjson's JSON.parseObject, while getUdapteInfo uses
                // JSONUtil.json2Bean; either way only the success flag and message are read before
                // forwarding.
                VersionDescResponse res = JSON.parseObject(successObj.toString(), VersionDescResponse.class);
                if (res.isSuccess()) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    // A failure with an empty message is reported with an empty error text.
                    if (!TextUtils.isEmpty(res.getMessage())) {
                        getAppServerByStringData.error(res.getMessage());
                    } else {
                        getAppServerByStringData.error("");
                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }
}
