/*
 * Stand-in for com.zhy:okhttputils (not served): runs one request on the served OkHttp client and hands the
 * result to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the request on a copy of the shared client, with each positive timeout in milliseconds;
 * unlike okhttputils there is no writeTimeOut, cancel, onBefore/onAfter call or default for a null
 * callback, and non-2xx codes and parse failures reach onError on the main thread.
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private long connTimeOut;
    private long readTimeOut;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final Callback<T> callback) {
        OkHttpClient.Builder b = OkHttpUtils.getOkHttpClient().newBuilder();
        if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        b.build().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    error(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void error(final Call call, final Exception e, final Callback<?> callback) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
