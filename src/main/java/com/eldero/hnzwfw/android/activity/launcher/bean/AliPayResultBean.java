/*
 * Plain holder: three public String fields, all null until set.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean;

/**
 * 支付宝 payV2 返回结果
 */
public class AliPayResultBean {
    public String resultStatus;
    public String result;
    public String memo;
}
