/*
 * Builds a GET whose params are URL-encoded and appended as query parameters to url, keeping any
 * query the url already has. HttpUrl.get throws IllegalArgumentException for a malformed url, and
 * enqueue turns it into onFailure with code 0.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET: 参数拼到 url 查询串
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return requestBuilder().url(httpUrl.build()).get().build();
    }
}
