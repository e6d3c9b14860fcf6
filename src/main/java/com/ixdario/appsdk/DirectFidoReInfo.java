/*
 * Result holder pairing an outcome with the response string for the business server; both fields
 * are public and can be changed after construction.
 */
package com.ixdario.appsdk;

/**
 * 注册/认证结果：状态与返回给业务服务端的UAF消息
 */
public class DirectFidoReInfo {
    /** 状态名与 AliveFidoService.DirectFidoStatus 一致 */
    public enum Status {
        SUCCESS,
        FAILED,
        CANCELED,
        NO_MATCH,
        GESTURE_ISLOCKED,
        BIOID_CHANGED,
        FINGER_NOT_PERMISSION,
        BIO_NOTSUPPORT
    }

    public Status status;
    public String mfacResponse;

    public DirectFidoReInfo(Status status, String mfacResponse) {
        this.status = status;
        this.mfacResponse = mfacResponse;
    }
}
