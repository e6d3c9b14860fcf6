/*
 * POST builder with two separate parameter sets: addParam values go into the query string and
 * upForms values into a url-encoded form body. Both keep insertion order, and a repeated key
 * overwrites the earlier value.
 */
package com.eldero.android.complat.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * POST请求：upForms的字段以表单提交，addParam的参数拼在查询串里
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private final Map<String, String> forms = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upForms(String key, String value) {
        forms.put(key, value == null ? "" : value);
        return this;
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // With no upForms calls the body is an empty form, and the request is still sent as a POST
        // with that body.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : forms.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).post(body.build()).build();
    }
}
