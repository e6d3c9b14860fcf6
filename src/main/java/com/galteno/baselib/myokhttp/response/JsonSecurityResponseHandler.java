package com.galteno.baselib.myokhttp.response;

import com.galteno.baselib.utils.sm2.SM2SecurityUtils;

import okhttp3.Response;

/**
 * 加密的 json 应答: 响应头 AppSecurityJson 为 security/json 时先用 SM2 解密响应体
 */
public class JsonSecurityResponseHandler extends JsonResponseHandler {

    @Override
    protected String transformBody(Response response, String body) {
        if ("security/json".equals(response.header("AppSecurityJson"))) {
            return SM2SecurityUtils.resetResponse(body);
        }
        return body;
    }
}
