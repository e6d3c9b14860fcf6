/*
 * Stand-in for AgentWeb (com.just.agentweb, served by no registry here): a thin wrapper that puts the given
 * android.webkit.WebView into a parent layout, applies the clients/settings and loads the url.
 */
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
