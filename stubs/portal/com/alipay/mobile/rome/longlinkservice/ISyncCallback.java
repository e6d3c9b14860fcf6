package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

/**
 * Stand-in for the mPaaS sync callback of one business id.
 */
public interface ISyncCallback {

    void onReceiveMessage(SyncMessage message);
}
