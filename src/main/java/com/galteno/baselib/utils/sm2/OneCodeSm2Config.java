package com.galteno.baselib.utils.sm2;

/**
 * SM2 密钥配置(十六进制): 私钥用于解密响应, 公钥用于加密请求
 */
public interface OneCodeSm2Config {
    String sm2PrivateKey();

    String sm2PublickKey();
}
