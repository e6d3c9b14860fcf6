/*
 * Stand-in for the UnionPay OutSDK's WebView JS bridge (vendor SDK, not served). The page calls
 * window.UPJSBridgeNative.callHandler(name, data, callbackId); the answer comes back through
 * window.UPJSBridge._handleResponse(callbackId, response). With setAllowScheme(true), links to other apps' schemes
 * (not http/https) open through an Intent instead of in the WebView.
 */
package com.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UPWebViewJavascriptBridge {
    public interface ResponseCallback {
        void respond(String data);
    }

    public interface BridgeHandler {
        void handle(String data, ResponseCallback jsCallback);
    }

    private final WebView webView;
    private final BridgeHandler defaultHandler;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean allowScheme;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public UPWebViewJavascriptBridge(Context context, WebView webView, BridgeHandler defaultHandler) {
        this.context = context;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "UPJSBridgeNative");
    }

    public void setAllowScheme(boolean allowScheme) {
        this.allowScheme = allowScheme;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!UPWebViewJavascriptBridge.this.allowScheme || scheme == null
                        || scheme.startsWith("http") || scheme.equals("file")) {
                    return false;
                }
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {
                }
                return true;
            }
        });
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** 页面调用 */
    @JavascriptInterface
    public void callHandler(final String name, final String data, final String callbackId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                dispatch(name, data, callbackId);
            }
        });
    }

    void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) handler = defaultHandler;
        if (handler == null) return;
        handler.handle(data, new ResponseCallback() {
            @Override
            public void respond(String response) {
                if (callbackId == null) return;
                final String js = "window.UPJSBridge && window.UPJSBridge._handleResponse("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(response == null ? "" : response) + ")";
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(js, null);
                    }
                });
            }
        });
    }
}
