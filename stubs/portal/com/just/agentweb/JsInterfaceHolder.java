/*
 * Stand-in for AgentWeb (com.just.agentweb, served by no registry here): a thin wrapper that puts the given
 * android.webkit.WebView into a parent layout, applies the clients/settings and loads the url.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
