/*
 * Stand-in for AgentWeb (com.just.agentweb, served by no registry here): a thin wrapper that puts the given
 * android.webkit.WebView into a parent layout, applies the clients/settings and loads the url.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
