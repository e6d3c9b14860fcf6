/*
 * Seven public string fields, timeStamp included as text; no validation or defaults.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean;

/**
 * 微信支付参数（服务端下单返回的 payInfo）
 */
public class WxPayInfoBean {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
