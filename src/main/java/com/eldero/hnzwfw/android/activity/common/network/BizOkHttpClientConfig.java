/*
 * Supplies one process-wide OkHttp configuration that adds a single interceptor. When the login
 * service yields a non-empty token and the request has no token header yet, the request is rebuilt
 * with that header before it proceeds down the chain.
 */
package com.eldero.hnzwfw.android.activity.common.network;

import android.text.TextUtils;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.myokhttp.OkHttpClientConfig;
import com.galteno.baselib.service.UserLogInService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * app 的 OkHttp 配置（OkHttpManage.init 时传入）：已登录时每个请求带请求头 token（与 serviceManager 相同）
 */
public class BizOkHttpClientConfig extends OkHttpClientConfig {
    private static BizOkHttpClientConfig instance;

    public static synchronized BizOkHttpClientConfig getInstance() {
        if (instance == null) {
            instance = new BizOkHttpClientConfig();
        }
        return instance;
    }

    @Override
    public OkHttpClient.Builder config(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The service and token are looked up on every request rather than cached, so a
                // login or logout takes effect on the next call.
                UserLogInService loginService = ObjectionModule.getInstance(UserLogInService.class);
                String token = loginService == null ? null : loginService.token();
                // A token header the caller set explicitly is kept; such a request is passed on
                // untouched.
                if (!TextUtils.isEmpty(token) && request.header("token") == null) {
                    request = request.newBuilder().header("token", token).build();
                }
                return chain.proceed(request);
            }
        });
    }
}
