/*
 * Holds the SM2 key config for the whole process in a static field. getConfig returns null until
 * init has run.
 */
package com.galteno.baselib.utils.sm2;

/**
 * 保存 SM2 密钥配置
 */
public class OneCodeSm2Manager {

    private static OneCodeSm2Config sConfig;

    public static void init(OneCodeSm2Config config) {
        sConfig = config;
    }

    public static OneCodeSm2Config getConfig() {
        return sConfig;
    }
}
