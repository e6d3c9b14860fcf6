/*
 * Callback whose success receives an already parsed reply object as Object.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

/**
 * 短信/行程校验结果回调，success 收到解析后的应答对象
 */
public interface SmsVerifyResult {
    void success(Object result);

    void error(String errorMsg);
}
