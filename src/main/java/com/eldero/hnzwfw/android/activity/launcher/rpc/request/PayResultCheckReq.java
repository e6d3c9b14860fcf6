/*
 * Payment result check request carrying only merOrderId, the merchant order number, marked
 * required.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 岳阳码支付结果检查
 * merOrderId 必填/String  订单号
 */
public class PayResultCheckReq extends RpcReqBody {

    public String merOrderId;
}
