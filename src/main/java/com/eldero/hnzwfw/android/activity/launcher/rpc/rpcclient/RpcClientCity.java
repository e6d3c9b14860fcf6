/*
 * Declares the remote call that fetches the city list: the OperationType value selects the server
 * operation, and the call takes a wrapped request and returns the raw reply String for the caller
 * to parse.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcClientCity {
    /**
     * 获取城市列表
     * */
    @OperationType(value = "yss.site.list")
    @SignCheck
    String getCityList(
            RpcWrapPostReq req
    );
}
