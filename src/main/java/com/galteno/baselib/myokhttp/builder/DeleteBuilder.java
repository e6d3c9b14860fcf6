/*
 * Sends a DELETE that always carries the JSON or form body from BodyBuilder.body.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import okhttp3.Request;

/**
 * DELETE 请求
 */
public class DeleteBuilder extends BodyBuilder<DeleteBuilder> {

    public DeleteBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder().delete(body()).build();
    }
}
