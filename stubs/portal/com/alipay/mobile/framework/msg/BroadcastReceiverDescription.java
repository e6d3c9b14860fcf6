package com.alipay.mobile.framework.msg;

import com.alipay.mobile.framework.MicroDescription;

/**
 * Stand-in for the mPaaS broadcast-receiver entry of the meta-info table.
 */
public class BroadcastReceiverDescription extends MicroDescription<BroadcastReceiverDescription> {

    private String[] msgCode;
    private boolean runInSubThread;

    public void setMsgCode(String[] msgCode) {
        this.msgCode = msgCode;
    }

    public void setRunInSubThread(boolean runInSubThread) {
        this.runInSubThread = runInSubThread;
    }
}
