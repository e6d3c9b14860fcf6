/*
 * Supplies the timeouts and a customization hook from which MyOkHttp builds its client.
 */
package com.galteno.baselib.myokhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient 配置; 子类可覆盖超时或在 {@link #config(OkHttpClient.Builder)} 中追加拦截器等
 */
public class OkHttpClientConfig {

    public long getConnectTimeoutSeconds() {
        return 15;
    }

    public long getReadTimeoutSeconds() {
        return 30;
    }

    public long getWriteTimeoutSeconds() {
        return 30;
    }

    /**
     * The default returns the builder unchanged; a subclass may return a different builder, and
     * build() uses whatever comes back.
     */
    public OkHttpClient.Builder config(OkHttpClient.Builder builder) {
        return builder;
    }

    OkHttpClient build() {
        // Timeouts are applied before config(), so a subclass can still override them there.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(getConnectTimeoutSeconds(), TimeUnit.SECONDS)
                .readTimeout(getReadTimeoutSeconds(), TimeUnit.SECONDS)
                .writeTimeout(getWriteTimeoutSeconds(), TimeUnit.SECONDS);
        return config(builder).build();
    }
}
