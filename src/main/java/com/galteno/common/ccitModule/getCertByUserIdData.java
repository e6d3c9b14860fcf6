package com.galteno.common.ccitModule;

/**
 * 按用户取证书的结果: errorCode 为 0 时 cert 有效
 */
public class getCertByUserIdData {
    public int errorCode;
    public String errorMsg;
    public String cert;
}
