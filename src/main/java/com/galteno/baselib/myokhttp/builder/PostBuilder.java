/*
 * Builds a POST from the shared url, tag and headers plus the JSON or form body chosen by
 * BodyBuilder.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import okhttp3.Request;

/**
 * POST 请求
 */
public class PostBuilder extends BodyBuilder<PostBuilder> {

    public PostBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder().post(body()).build();
    }
}
