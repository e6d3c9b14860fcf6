/*
 * RSA encryption with a public key and decryption with a private key. Each method builds the key
 * from its encoded bytes and runs a single PKCS#1 v1.5 cipher pass.
 */
package com.eldero.hnzwfw.android.activity.common.api.utils;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密、私钥解密（密钥为 X.509 / PKCS#8 编码的字节）
 */
public class RsaUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
        // A single doFinal means the data must fit in one block: at most the key size in bytes
        // minus 11, which is 245 bytes for a 2048-bit key.
        return cipher.doFinal(data);
    }

    public static byte[] decryptByPrivateKey(byte[] data, byte[] privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
        return cipher.doFinal(data);
    }
}
