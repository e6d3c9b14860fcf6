package com.galteno.web.jsbridge;

/**
 * 把结果交回页面: data 为 json 字符串, isKeep 为 true 时页面回调保留(可再次回调)
 */
public interface CallBackFunction {
    void onCallBack(String data, boolean isKeep);
}
