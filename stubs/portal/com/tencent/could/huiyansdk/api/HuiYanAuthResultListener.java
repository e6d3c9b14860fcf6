// Stand-in for Tencent HuiYan face SDK's result callback (com.tencent.could.huiyansdk, not served by any registry).
package com.tencent.could.huiyansdk.api;

public interface HuiYanAuthResultListener {
    void onSuccess(String token);

    void onFail(int errorCode, String errorMsg, String token);
}
