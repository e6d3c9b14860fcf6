package com.ixdario.appsdk.delegate;

/**
 * 宿主App负责与FIDO服务端通信
 */
public interface DHDelegate {
    /** 取认证请求 */
    void netWorkAuthReceive(String jsonData, INetCallback callBack);

    /** 取注册请求 */
    void netWorkRegReceive(String jsonData, INetCallback callBack);

    /** 提交注册响应 */
    void netWorkRegSend(String jsonData, INetCallback callBack);
}
