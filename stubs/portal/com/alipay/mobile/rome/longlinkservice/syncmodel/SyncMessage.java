package com.alipay.mobile.rome.longlinkservice.syncmodel;

/**
 * Stand-in for the mPaaS sync (MSS) message: business id, user, message id and JSON data.
 */
public class SyncMessage {

    public String userId;
    public String biz;
    public String id;
    public String msgData;

    @Override
    public String toString() {
        return "SyncMessage{biz=" + biz + ", id=" + id + ", msgData=" + msgData + "}";
    }
}
