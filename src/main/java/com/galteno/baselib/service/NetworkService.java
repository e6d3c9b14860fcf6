package com.galteno.baselib.service;

import com.alibaba.fastjson.JSONObject;

/**
 * 网络请求服务
 */
public interface NetworkService {

    interface callback {
        void onSuccess(Object response);

        void onFailed(String errorCode, String errorMsg);
    }

    void sendRequest(String url, String type, JSONObject param, String h5, callback callback);
}
