package com.galteno.common.ccitModule;

/**
 * 签名回调: code 为 0 时 sign 有效
 */
public interface signatureResult {
    void onSuccess(String sign, int code, String msg);
}
