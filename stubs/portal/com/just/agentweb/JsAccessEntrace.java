/*
 * Stand-in for AgentWeb (com.just.agentweb, served by no registry here): a thin wrapper that puts the given
 * android.webkit.WebView into a parent layout, applies the clients/settings and loads the url.
 */
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class JsAccessEntrace {
    private final WebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /**
     * 调用页面中的 js 方法 method(params...), 参数按 js 字符串传入
     */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append(org.json.JSONObject.quote(params[i] == null ? "" : params[i]));
        }
        js.append(')');
        final String script = js.toString();
        main.post(() -> webView.evaluateJavascript(script, null));
    }
}
