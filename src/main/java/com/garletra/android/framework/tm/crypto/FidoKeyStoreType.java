/*
 * Names each key store twice: once as the provider string returned by getProvider, and once as the
 * KeyStore.getInstance type returned by getType. Both constants use the same string for both.
 */
package com.garletra.android.framework.tm.crypto;

/**
 * 可用的硬件密钥库：JCA provider 名称与 KeyStore 类型
 */
public enum FidoKeyStoreType {
    Google("AndroidKeyStore", "AndroidKeyStore"),
    HuaWei("HwKeyStore", "HwKeyStore");

    private final String provider;
    private final String type;

    FidoKeyStoreType(String provider, String type) {
        this.provider = provider;
        this.type = type;
    }

    public String getProvider() {
        return provider;
    }

    public String getType() {
        return type;
    }
}
