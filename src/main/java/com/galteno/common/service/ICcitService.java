package com.galteno.common.service;

import com.galteno.common.ccitModule.signatureResult;

/**
 * CA 证书签名
 */
public interface ICcitService {
    void initWithAppId(String appId, String caName);

    /**
     * 用证书对 json 签名, pin 为证书口令
     */
    void signature(String json, String pin, signatureResult result);
}
