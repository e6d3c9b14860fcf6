/*
 * Stand-in for the maker's CCB net-pay module (com.galteno.ccbnetpay, on the China Construction Bank aggregate
 * payment SDK), which is not in this tree and which no registry serves. No payment can be made here: every pay
 * request is answered as failed, unpaid.
 */
package com.galteno.ccbnetpay;

import android.content.Context;

import com.galteno.common.ccbnetpayModule.HybCcbPayResultListener;
import com.galteno.common.service.ICcbNetPayService;

public class CcbNetPayServiceImpl implements ICcbNetPayService {

    private String appId;

    @Override
    public void initWithAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void ccbPay(Context context, String orderSdkParam, HybCcbPayResultListener listener) {
        listener.onFailed("建行支付不可用，未完成支付");
    }

    @Override
    public void aliPay(Context context, String orderSdkParam, HybCcbPayResultListener listener) {
        listener.onFailed("支付宝支付不可用，未完成支付");
    }

    @Override
    public void weChatPay(Context context, String orderSdkParam, HybCcbPayResultListener listener) {
        listener.onFailed("微信支付不可用，未完成支付");
    }
}
