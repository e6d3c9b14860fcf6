/*
 * Holds one static helper that sets up a WebView's settings.
 */
package net.quamebex.android.datasdk.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {
    /**
     * assets/pdfjs-service 的 pdf.js 页面读取本地PDF文件
     */
    public static void initPdfWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Pages loaded from file URLs may read other file URLs, while reading from other origins
        // stays off.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
    }
}
