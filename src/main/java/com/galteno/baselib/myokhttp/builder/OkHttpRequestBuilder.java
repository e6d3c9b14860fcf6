/*
 * Shared state and dispatch for the request builders. Setters record url, tag, headers, params and
 * the loading flag, subclasses turn them into a Request in buildRequest, and enqueue sends it on
 * the MyOkHttp client. enqueue shows an optional loading dialog, dismisses it as soon as OkHttp
 * answers, and delivers failures on the main thread. T is the concrete builder type, so chained
 * setters keep returning it.
 */
package com.galteno.baselib.myokhttp.builder;

import android.app.Activity;
import android.app.Dialog;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.myokhttp.MyOkHttp;
import com.galteno.baselib.myokhttp.response.IResponseHandler;
import com.galteno.baselib.utils.DialogUitl;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求构建器基类: url、tag、请求头、表单参数、加载框; enqueue 异步发送
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected final MyOkHttp myOkHttp;
    protected String url;
    protected Object tag;
    /**
     * Keeps insertion order; adding the same name again replaces its value.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params;
    protected boolean showLoading;

    OkHttpRequestBuilder(MyOkHttp myOkHttp) {
        this.myOkHttp = myOkHttp;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addHeader(String name, String value) {
        // Null is stored as an empty string, so header() is always given a non-null value.
        headers.put(name, value == null ? "" : value);
        return self();
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return self();
    }

    /**
     * @param loading 为 true 时请求期间在栈顶页面显示加载框
     */
    public T isDismissDialog(boolean loading) {
        this.showLoading = loading;
        return self();
    }

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    protected abstract Request buildRequest();

    public void enqueue(final IResponseHandler handler) {
        final Request request;
        try {
            // Only IllegalArgumentException is caught, e.g. from a malformed url. It yields
            // onFailure(0, message), with no dialog shown and no call made.
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            MyOkHttp.runOnUiThread(() -> handler.onFailure(0, e.getMessage()));
            return;
        }
        // Shown before enqueue so it covers the whole request; null when loading was not requested
        // or no usable activity exists.
        final Dialog dialog = showLoadingDialog();
        myOkHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dismiss(dialog);
                // Code 0 marks a transport failure that has no HTTP status.
                MyOkHttp.runOnUiThread(() -> handler.onFailure(0, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                dismiss(dialog);
                // The response is closed before reporting because the handler never receives it.
                // E.g. a 404 gives onFailure(404, "fail status=404").
                if (!response.isSuccessful()) {
                    final int code = response.code();
                    response.close();
                    MyOkHttp.runOnUiThread(() -> handler.onFailure(code, "fail status=" + code));
                    return;
                }
                // onSuccess runs on OkHttp's callback thread, not the main thread, and receives
                // the open response, so the handler owns its body.
                handler.onSuccess(response);
            }
        });
    }

    private Dialog showLoadingDialog() {
        // With showLoading false, no activity is looked up; a null or finishing activity gets no
        // dialog.
        Activity activity = showLoading ? TopActivityManager.getTopActivity() : null;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = DialogUitl.loadingDialog(activity);
        dialog.show();
        return dialog;
    }

    private static void dismiss(final Dialog dialog) {
        if (dialog != null) {
            MyOkHttp.runOnUiThread(() -> {
                // The isShowing check makes a repeated or late dismiss harmless.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
    }
}
