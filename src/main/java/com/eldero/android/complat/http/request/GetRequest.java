/*
 * GET builder: buildRequest parses the resolved url and appends each param, in insertion order, as
 * an encoded query parameter.
 */
package com.eldero.android.complat.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET请求：参数拼在地址的查询串里
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        // HttpUrl.get throws for a malformed or non-http(s) url. Because this runs inside the
        // Observable's create block, that error reaches onFail with ERROR_UNKNOWN.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
