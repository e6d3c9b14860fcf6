/*
 * initWithAppId supplies the app id. Each of the three pay methods takes a context, the order's
 * SDK parameter string and a listener that receives the result.
 */
package com.galteno.common.service;

import android.content.Context;

import com.galteno.common.ccbnetpayModule.HybCcbPayResultListener;

/**
 * 建行聚合支付: 建行、支付宝、微信
 */
public interface ICcbNetPayService {
    void initWithAppId(String appId);

    void ccbPay(Context context, String orderSdkParam, HybCcbPayResultListener listener);

    void aliPay(Context context, String orderSdkParam, HybCcbPayResultListener listener);

    void weChatPay(Context context, String orderSdkParam, HybCcbPayResultListener listener);
}
