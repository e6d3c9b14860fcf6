/*
 * Certificate contract: one asynchronous lookup answered through getCertByUserIdResult, and one
 * logging call with no result.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.ccit;

import com.galteno.common.ccitModule.getCertByUserIdResult;

/**
 * CA证书：按用户取证书、记录证书操作结果
 */
public interface ICCITService {
    void getCertByUserId(String certNo, String certType, String name, String scene, getCertByUserIdResult result);

    void logCertWithUserId(String certNo, String certType, int code, String msg, String action);
}
