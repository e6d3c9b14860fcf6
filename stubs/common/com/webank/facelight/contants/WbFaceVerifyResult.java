/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.facelight, a vendor AAR, not served).
 * Face checking is a remote service that cannot be had here: initSdk always reports a failed login.
 */
package com.webank.facelight.contants;

import java.io.Serializable;

public class WbFaceVerifyResult implements Serializable {

    private boolean success;
    private String orderNo;
    private String liveRate;
    private WbFaceError error;

    public WbFaceVerifyResult(boolean success, String orderNo, String liveRate, WbFaceError error) {
        this.success = success;
        this.orderNo = orderNo;
        this.liveRate = liveRate;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public WbFaceError getError() {
        return error;
    }
}
