/*
 * Stand-in for the chinaums UnifyPay SDK (com.chinaums.pppay.unify), which no registry serves.
 */
package com.chinaums.pppay.unify;

/** A payment request: channel ("01" WeChat, "02" Alipay, "03" UnionPay wallet) and the server's pay data. */
public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
