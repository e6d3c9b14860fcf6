/*
 * Stand-in for com.zhy:okhttputils (not served): POST of a string body.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * String POST; a null content is sent as an empty body here, where okhttputils throws.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
        return new RequestCall(new Request.Builder().url(url).headers(buildHeaders()).post(body).build(), id);
    }
}
