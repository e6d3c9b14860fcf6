/*
 * Created by BridgeWebView.init. It injects the bridge after every finished page, so each new
 * document gets it again. A URL load is overridden only when an interceptor exists, the URL is
 * non-null and the interceptor returns true.
 */
package com.galteno.web.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galteno.web.jsbridge.intercept.OverrideUrInterceptHandler;

/**
 * 桥的页面回调: 页面加载完成时注入桥对象; 跳转前交给拦截器(如黑名单)
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        OverrideUrInterceptHandler handler = webView.getInterceptHandler();
        return handler != null && url != null && handler.intercept(view, url);
    }
}
