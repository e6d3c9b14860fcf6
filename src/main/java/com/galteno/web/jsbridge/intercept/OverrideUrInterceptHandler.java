/*
 * Contract that BridgeWebViewClient consults before a navigation, fed with prefixes through
 * setBlackList.
 */
package com.galteno.web.jsbridge.intercept;

import android.webkit.WebView;

import java.util.List;

/**
 * 网页跳转拦截
 */
public interface OverrideUrInterceptHandler {
    void setBlackList(List<String> blackList);

    /**
     * @return true 表示已拦截, 网页不加载该链接
     */
    boolean intercept(WebView view, String url);
}
