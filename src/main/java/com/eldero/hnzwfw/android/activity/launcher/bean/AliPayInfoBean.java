/*
 * Single public field, filled by assignment or deserialization, with no checks.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean;

/**
 * 支付宝支付参数（服务端下单返回的 payInfo）
 */
public class AliPayInfoBean {
    public String orderInfo;
}
