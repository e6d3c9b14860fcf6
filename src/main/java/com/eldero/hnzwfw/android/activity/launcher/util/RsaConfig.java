package com.eldero.hnzwfw.android.activity.launcher.util;

/**
 * Holds the RSA private key as a public compile-time string constant.
 */
public class RsaConfig {

    /**
     * 私钥
     */
    public static final String privateKey = "YOUR_RSA_PRIVATE_KEY";
}
