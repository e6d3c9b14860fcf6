package com.alipay.mobile.nebula.provider;

/**
 * Stand-in for the mPaaS H5 user-agent provider: turns the WebView's default UA into the page's.
 */
public interface H5UaProvider {

    String getUa(String defaultUaStr);
}
