/*
 * Third-party order request; amount is a boxed Double, so leaving it null lets fastjson omit it.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 第三方支付下单
 */
public class ThirdPartyPayOrderReq extends BaseParams {
    public String payChannel;
    public String channel;
    public String scene;
    public String orderId;
    public String payInfo;
    public Double amount;
}
