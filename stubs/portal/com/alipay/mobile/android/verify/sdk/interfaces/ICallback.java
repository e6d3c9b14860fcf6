package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

/**
 * Stand-in for the identity-verify SDK callback: "resultStatus" is "9000" when verification passed.
 */
public interface ICallback {

    void onResponse(Map<String, String> response);
}
