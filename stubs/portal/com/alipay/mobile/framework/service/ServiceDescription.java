package com.alipay.mobile.framework.service;

import com.alipay.mobile.framework.MicroDescription;

/**
 * Stand-in for the mPaaS service entry of the meta-info table.
 */
public class ServiceDescription extends MicroDescription<ServiceDescription> {

    private String interfaceClass;
    private boolean runInSubThread;

    public void setInterfaceClass(String interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    public void setRunInSubThread(boolean runInSubThread) {
        this.runInSubThread = runInSubThread;
    }
}
