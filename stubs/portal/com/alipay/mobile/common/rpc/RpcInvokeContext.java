package com.alipay.mobile.common.rpc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mPaaS per-proxy RPC settings: extra request headers and the timeout.
 */
public class RpcInvokeContext {

    private final Map<String, String> requestHeaders = new ConcurrentHashMap<>();
    private long timeout = 30000;

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void removeRequestHeaders(String name) {
        requestHeaders.remove(name);
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }
}
