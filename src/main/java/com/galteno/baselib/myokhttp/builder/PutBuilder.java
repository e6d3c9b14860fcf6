/*
 * Builds a PUT from the shared url, tag and headers plus BodyBuilder's JSON or form body.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import okhttp3.Request;

/**
 * PUT 请求
 */
public class PutBuilder extends BodyBuilder<PutBuilder> {

    public PutBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder().put(body()).build();
    }
}
