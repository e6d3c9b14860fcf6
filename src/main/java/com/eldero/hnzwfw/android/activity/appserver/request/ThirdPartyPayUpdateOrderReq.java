/*
 * Reports a payment outcome for paymentInfoId along with the raw payResponse; success is a
 * primitive and defaults to false.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 第三方支付结果
 */
public class ThirdPartyPayUpdateOrderReq extends BaseParams {
    public String paymentInfoId;
    public boolean success;
    public String payResponse;
}
