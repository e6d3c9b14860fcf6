/*
 * Payment order request with order ids, pay channel, amount, channel and scene, plus pay type
 * names as string constants and an enum.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 岳阳人脸识别支付接口
 */
public class PayOrderReq extends RpcReqBody {

    /**
     * Each string equals the name() of the matching E_PAYTYPE value, e.g. "WX_UNIFIED_PAY".
     */
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_TYPE_WX_PAY = "WX_UNIFIED_PAY";
    public static final String PAY_TYPE_QMF = "QMF";
    public static final String PAY_TYPE_UAC_PAY = "UAC_PAY";
    /**
     * Six values; WX_MINI_PAY and APPLE_PAY have no string constant above.
     */
    public enum E_PAYTYPE{
        WX_MINI_PAY,
        WX_UNIFIED_PAY,
        ALIPAY,
        QMF,
        UAC_PAY,
        APPLE_PAY
    }

    public String orderId;
    public String payChannel;
    /**
     * Typed as Number, so any numeric subclass fits; null until set.
     */
    public Number amount;
    public String channel;
    public String scene;
    public String payOrderId;

}
