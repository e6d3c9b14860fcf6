/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.facelight, a vendor AAR, not served).
 * Face checking is a remote service that cannot be had here: initSdk always reports a failed login.
 */
package com.webank.facelight.contants;

import java.io.Serializable;

public class WbFaceError implements Serializable {

    private final String reason;

    public WbFaceError(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
