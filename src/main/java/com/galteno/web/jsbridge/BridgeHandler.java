package com.galteno.web.jsbridge;

/**
 * 页面调用的原生处理器; data 为页面传入数据的 json 字符串
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
