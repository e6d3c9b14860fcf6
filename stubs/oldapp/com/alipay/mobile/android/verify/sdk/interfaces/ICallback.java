/*
 * Stand-in for the Alipay identity-verification SDK (com.alipay.mobile.android.verify.sdk, a vendor AAR,
 * not served). The verification service cannot be had here: every request is answered with
 * resultStatus 6002 (network error).
 */
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
