/*
 * Fixed parameter sets for the two supported key algorithms. EC keys are 256-bit, only sign and
 * verify with SHA256withECDSA, and have no padding or cipher transformation. RSA keys are 2048-bit
 * with PKCS1 padding, may also encrypt and decrypt, and use SHA256withRSA and
 * RSA/ECB/PKCS1Padding.
 */
package com.garletra.android.framework.tm.crypto;

import android.security.keystore.KeyProperties;

/**
 * 密钥算法：密钥长度、填充、用途（KeyProperties.PURPOSE_*）、签名算法、加解密格式
 */
public enum FidoAlgorithmType {
    EC(256, null, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY, "SHA256withECDSA", null),
    RSA(2048, "PKCS1", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY, "SHA256withRSA", "RSA/ECB/PKCS1Padding");

    public final int keySize;
    public final String padding;
    public final int purpose;
    public final String signAlgo;
    public final String format;

    FidoAlgorithmType(int keySize, String padding, int purpose, String signAlgo, String format) {
        this.keySize = keySize;
        this.padding = padding;
        this.purpose = purpose;
        this.signAlgo = signAlgo;
        this.format = format;
    }
}
