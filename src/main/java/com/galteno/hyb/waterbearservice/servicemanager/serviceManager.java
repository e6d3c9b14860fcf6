/*
 * postWithUrl and getWithUrl each build an OkHttp request and pass it to send. send attaches the
 * tag, the login token and the hook's headers, then enqueues the request on one lazily built
 * shared client. On a response, send runs the body through the hook and fails non-2xx replies that
 * carry no envelope. Every other reply goes to deliver, which parses the JSON. Each outcome
 * reaches the caller through fail or post, so both success and failure callbacks are dispatched
 * through the main-looper handler.
 */
package com.galteno.hyb.waterbearservice.servicemanager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.hyb.waterbearservice.service.ServiceHookService;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 水熊业务请求：POST / GET JSON 接口。请求体与响应经 ServiceHookService 处理（信封、加解密），
 * 响应 {success, code, message, body} 中 success 为 true 时回调 body，否则回调 code 与 message；
 * 回调都在主线程。
 */
public class serviceManager {

    /**
     * onSuccess receives one of three things: the envelope's body value, the whole parsed JSON
     * when there is no success key, or null when the response text is empty.
     */
    public interface callback {
        void onSuccess(Object responseObject);

        void onFailed(String errorCode, String errorMsg);
    }

    //网络不可用等请求未完成时的错误码
    public static final String ERROR_NETWORK = "-1";
    //响应无法解析时的错误码
    public static final String ERROR_PARSE = "-2";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by all requests so they reuse its connection pool; only client()
     * creates or reads it.
     */
    private static OkHttpClient sClient;
    /**
     * Bound to the main looper, so callbacks raised on OkHttp's worker threads are re-posted to
     * the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so two first calls racing on different threads cannot each build a client;
     * every timeout is 30 seconds.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * With a hook present, the hook alone builds the body string from param, url and method.
     * Without one, param is sent as plain JSON, or as an empty body when it is null. A null string
     * from the hook is also sent as an empty body.
     */
    public static void postWithUrl(String url, JSONObject param, Object tag, callback callback) {
        ServiceHookService hook = ObjectionModule.getInstance(ServiceHookService.class);
        String body;
        if (hook != null) {
            body = hook.hookBuildParam(param, url, "POST");
        } else {
            body = param == null ? "" : param.toJSONString();
        }
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, body == null ? "" : body));
        send(builder, url, hook, tag, callback);
    }

    /**
     * A url that HttpUrl cannot parse fails with ERROR_NETWORK and is never sent. Non-null param
     * values become query parameters via String.valueOf, so {"page":2,"q":null} adds only page=2.
     * The hook does not rewrite GET parameters; send still receives the original url without the
     * query.
     */
    public static void getWithUrl(String url, JSONObject param, Object tag, callback callback) {
        ServiceHookService hook = ObjectionModule.getInstance(ServiceHookService.class);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callback, ERROR_NETWORK, "bad url: " + url);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        send(builder, url, hook, tag, callback);
    }

    /**
     * Headers are applied in a fixed order: token first, then hook headers. Because header()
     * replaces an existing value, a hook header named token overrides the login token.
     */
    private static void send(Request.Builder builder, String url, final ServiceHookService hook, Object tag, final callback callback) {
        if (tag != null) {
            builder.tag(tag);
        }
        UserLogInService loginService = ObjectionModule.getInstance(UserLogInService.class);
        String token = loginService == null ? null : loginService.token();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        if (hook != null) {
            JSONObject headers = hook.buildHttpHeaders(url);
            if (headers != null) {
                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
        }
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body is read as an empty string, so the checks below never see a null
                // before the hook runs.
                String text = response.body() == null ? "" : response.body().string();
                // 加密的应答（含失败的）先解密；失败状态带信封时按信封给出错误码与错误信息
                if (hook != null) {
                    text = hook.hookDealWithResp(text, response);
                }
                // A non-2xx reply whose text contains "\"success\"" is passed on to deliver, so
                // the envelope's own code and message win over the HTTP status. For example, a 500
                // with an empty body reports onFailed("500", the status message).
                if (!response.isSuccessful() && (text == null || !text.contains("\"success\""))) {
                    fail(callback, String.valueOf(response.code()), TextUtils.isEmpty(text) ? response.message() : text);
                    return;
                }
                deliver(text, callback);
            }
        });
    }

    /**
     * 解析响应：带 success 的信封按 success 分派，其他 JSON 原样回调
     */
    static void deliver(String text, final callback callback) {
        final Object parsed;
        try {
            // Empty text yields a null parse result, which is delivered as onSuccess(null), not as
            // a failure; any runtime exception from fastjson becomes ERROR_PARSE.
            parsed = TextUtils.isEmpty(text) ? null : JSON.parse(text);
        } catch (RuntimeException e) {
            fail(callback, ERROR_PARSE, e.getMessage());
            return;
        }
        // Only a JSON object that has a success key is treated as an envelope. A null or
        // non-boolean-true success fails with the envelope's code and message, either of which may
        // be null. For example, {"success":false,"code":"E1","message":"x"} gives
        // onFailed("E1","x").
        if (parsed instanceof JSONObject && ((JSONObject) parsed).containsKey("success")) {
            final JSONObject envelope = (JSONObject) parsed;
            if (envelope.getBooleanValue("success")) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(envelope.get("body"));
                    }
                });
            } else {
                fail(callback, envelope.getString("code"), envelope.getString("message"));
            }
            return;
        }
        // Arrays, objects without a success key and scalars are all passed through unchanged, so
        // callers must accept any of these shapes.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(parsed);
            }
        });
    }

    /**
     * Failure callbacks are posted too, so even the immediate bad-url failure is reported
     * asynchronously rather than inside getWithUrl.
     */
    private static void fail(final callback callback, final String code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        });
    }

    private static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
