package com.alipay.mobile.framework.app;

import com.alipay.mobile.framework.MicroDescription;

/**
 * Stand-in for the mPaaS application entry of the meta-info table.
 */
public class ApplicationDescription extends MicroDescription<ApplicationDescription> {

    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
