/*
 * Network-layer hooks: build the request body string, turn a response into a string, and supply
 * headers for each URL.
 */
package com.galteno.hyb.waterbearservice.service;

import com.alibaba.fastjson.JSONObject;

/**
 * 网络请求钩子：请求体组装（加密）、响应处理（解密）与请求头
 */
public interface ServiceHookService {
    String hookBuildParam(JSONObject param, String httpUrl, String httpMethod);

    String hookDealWithResp(Object responseObject, okhttp3.Response response);

    JSONObject buildHttpHeaders(String httpUrl);
}
