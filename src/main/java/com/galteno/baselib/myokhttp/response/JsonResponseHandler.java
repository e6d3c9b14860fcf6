package com.galteno.baselib.myokhttp.response;

import com.galteno.baselib.myokhttp.MyOkHttp;
import com.galteno.baselib.myokhttp.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * json 应答: 响应体解析为 {@link JSONObject} 后在主线程回调 onSuccess(状态码, JSONObject), 解析失败回调 onFailure
 */
public class JsonResponseHandler implements IResponseHandler {

    @Override
    public final void onSuccess(final Response response) {
        final int code = response.code();
        String body;
        try (ResponseBody responseBody = response.body()) {
            body = responseBody == null ? "" : responseBody.string();
            body = transformBody(response, body);
        } catch (IOException e) {
            final String msg = "fail read response body: " + e.getMessage();
            MyOkHttp.runOnUiThread(() -> onFailure(code, msg));
            return;
        }
        LogUtils.e("response = " + body);
        try {
            final JSONObject json = new JSONObject(body);
            MyOkHttp.runOnUiThread(() -> onSuccess(code, json));
        } catch (JSONException e) {
            final String msg = "fail parse jsonobject, body=" + body;
            MyOkHttp.runOnUiThread(() -> onFailure(code, msg));
        }
    }

    /**
     * 解析前处理响应体(如解密), 默认原样返回
     */
    protected String transformBody(Response response, String body) {
        return body;
    }

    public void onSuccess(int statusCode, JSONObject response) {
        LogUtils.e("onSuccess(int statusCode, JSONObject response) was not overridden");
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        LogUtils.e("onFailure " + statusCode + " " + errorMsg);
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
