package com.eldero.hnzwfw.android.activity.launcher.util;

/**
 * Holds the RSA private key (Base64, PKCS#8). Static and not final, so the start and tests can point it at another key.
 */
public class RsaConfig {

    /**
     * 私钥
     */
    public static String privateKey = "YOUR_RSA_PRIVATE_KEY";
}
