/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.facelight, a vendor AAR, not served).
 * Face checking is a remote service that cannot be had here: initSdk always reports a failed login.
 */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
