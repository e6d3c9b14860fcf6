/*
 * Shared by the body-carrying builders. Chained setters store JSON or form parameters, and body()
 * turns them into the RequestBody that the subclass's buildRequest attaches.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 带请求体的构建器: json 参数优先, 否则为表单(params 与 mapListParams)
 */
abstract class BodyBuilder<T extends BodyBuilder> extends OkHttpRequestBuilder<T> {

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected String jsonParams;
    protected Map<String, List<String>> mapListParams;

    BodyBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @SuppressWarnings("unchecked")
    public T jsonParams(String json) {
        this.jsonParams = json;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T mapListParams(Map<String, List<String>> params) {
        this.mapListParams = params;
        return (T) this;
    }

    protected RequestBody body() {
        // Any non-null JSON string, even an empty one, wins, and params and mapListParams are then
        // ignored.
        if (jsonParams != null) {
            return RequestBody.create(JSON, jsonParams);
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // Multi-valued entries follow the plain params and repeat the key, e.g. {"id": ["1","2"]}
        // adds id=1&id=2. With no parameters at all, the form body is empty.
        if (mapListParams != null) {
            for (Map.Entry<String, List<String>> entry : mapListParams.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
        }
        return form.build();
    }
}
