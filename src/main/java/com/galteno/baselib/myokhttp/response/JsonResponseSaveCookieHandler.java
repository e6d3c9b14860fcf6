package com.galteno.baselib.myokhttp.response;

import android.content.Context;

import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;

import java.util.List;

import okhttp3.Response;

/**
 * json 应答, 同时把响应的 Set-Cookie 保存到 "Cookie" 偏好的 cookie 键
 */
public class JsonResponseSaveCookieHandler extends JsonResponseHandler {

    public static final String SP_NAME = "Cookie";
    public static final String KEY = "cookie";

    @Override
    protected String transformBody(Response response, String body) {
        List<String> cookies = response.headers("Set-Cookie");
        Context context = ContextHolder.getContext();
        if (!cookies.isEmpty() && context != null) {
            StringBuilder value = new StringBuilder();
            for (String cookie : cookies) {
                if (value.length() > 0) {
                    value.append("; ");
                }
                value.append(cookie.split(";")[0]);
            }
            APSharedPreferences sp = SharedPreferencesManager.getInstance(context, SP_NAME);
            sp.putString(KEY, value.toString());
            sp.commit();
        }
        return body;
    }
}
