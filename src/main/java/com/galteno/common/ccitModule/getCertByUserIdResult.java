package com.galteno.common.ccitModule;

/**
 * 取证书回调; 失败时 data 为 null
 */
public interface getCertByUserIdResult {
    void onSuccess(getCertByUserIdData data);
}
