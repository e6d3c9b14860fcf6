/*
 * Declares two remote payment calls, one that creates an order and one that queries its result.
 * Each takes a wrapped request and returns the raw reply String.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcClientPay {
        @OperationType(value = "yss.chinaums.netpay.order")
        @SignCheck
        String getPayOrderInfo(
                RpcWrapPostReq req
        );

        @OperationType(value = "yss.chinaums.netpay.result")
        @SignCheck
        String getPayResultInfo(
                RpcWrapPostReq req
        );
}
