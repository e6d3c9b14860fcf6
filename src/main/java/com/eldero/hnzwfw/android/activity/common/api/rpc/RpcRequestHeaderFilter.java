/*
 * A before-request filter that stamps each request's header with the configured channel values,
 * the platform, OS and device fields, and a fresh serial number. It creates the header when the
 * request has none.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import android.os.Build;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqHeader;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRequest;

import java.util.UUID;

/**
 * 请求前填充公共请求头：渠道、设备信息、流水号
 */
public class RpcRequestHeaderFilter implements IRpcFilter.Before {
    private String channelScene;
    private String bizChannel;

    public void setChannelScene(String channelScene) {
        this.channelScene = channelScene;
    }

    public void setBizChannel(String bizChannel) {
        this.bizChannel = bizChannel;
    }

    @Override
    public void handle(RpcRequest request) {
        RpcReqHeader header = request.getHeader();
        if (header == null) {
            header = new RpcReqHeader();
            request.setHeader(header);
        }
        // These stay null until the setters run and are copied as they are.
        header.channelScene = channelScene;
        header.bizChannel = bizChannel;
        // A random UUID with the dashes removed, which is 32 hex characters, new for each request
        // handled.
        header.reqSerialNO = UUID.randomUUID().toString().replace("-", "");
        header.platform = "ANDROID";
        header.osVersion = Build.VERSION.RELEASE;
        header.deviceBrand = Build.BRAND;
        header.deviceModel = Build.MODEL;
    }
}
