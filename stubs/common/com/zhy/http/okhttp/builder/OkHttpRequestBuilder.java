/*
 * Stand-in for com.zhy:okhttputils (not served): common request builder.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * Shared builder state; okhttputils' tag and addHeader calls are absent here.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers;
    protected Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    protected Headers buildHeaders() {
        Headers.Builder b = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) b.add(e.getKey(), e.getValue());
        }
        return b.build();
    }

    public abstract RequestCall build();
}
