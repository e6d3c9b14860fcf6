package com.alipay.mobile.framework;

/**
 * Stand-in for an mPaaS micro application: here only its app id.
 */
public class MicroApplication {

    private final String appId;

    public MicroApplication(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
