/*
 * The private wrapper turns KeyStore exceptions into null results or log lines. A caller of the
 * resulting suite therefore sees a missing entry and a failed lookup alike as null.
 */
package com.garletra.android.framework.tm.crypto;

import android.content.Context;

import com.garletra.android.framework.tm.utils.Logger;

import java.security.Key;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * 选择设备上可用的密钥库（华为优先，其次 AndroidKeyStore），并按配置的算法建立算法套件；
 * 没有可用密钥库时返回 null，FidoCrypto 随之不可用
 */
public class FidoKeyStoreFactory {
    private static final String TAG = "FidoKeyStoreFactory";

    public static IFidoAlgorithmSuit build(Context context, FidoCryptoConfig config) {
        IFidoKeyStore keyStore = null;
        for (FidoKeyStoreType type : new FidoKeyStoreType[]{FidoKeyStoreType.HuaWei, FidoKeyStoreType.Google}) {
            try {
                KeyStore ks = KeyStore.getInstance(type.getType());
                // A KeyStore must be loaded before it can be queried; any failure here moves on to
                // the next type.
                ks.load(null);
                keyStore = new KeyStoreWrapper(ks, type);
                break;
            } catch (Exception e) {
                // Failures are only logged at debug level; callers learn of a missing store only
                // through the null return.
                Logger.d(TAG, type.getType() + " not available: " + e.getMessage());
            }
        }
        if (keyStore == null) {
            return null;
        }
        // Only RSA is tested for, so every other algorithm type builds the EC suite.
        if (config.getAlgorithmType() == FidoAlgorithmType.RSA) {
            return new FidoAlgorithmRsaSuit(context, FidoAlgorithmType.RSA, keyStore);
        }
        return new FidoAlgorithmEcSuit(context, FidoAlgorithmType.EC, keyStore);
    }

    private static class KeyStoreWrapper implements IFidoKeyStore {
        private final KeyStore keyStore;
        private final FidoKeyStoreType type;

        KeyStoreWrapper(KeyStore keyStore, FidoKeyStoreType type) {
            this.keyStore = keyStore;
            this.type = type;
        }

        @Override
        public Key getKey(String alias) {
            try {
                // Entries are read with a null password; any failure is logged and reported as
                // null.
                return keyStore.getKey(alias, null);
            } catch (Exception e) {
                Logger.e(TAG, "getKey failed", e);
                return null;
            }
        }

        @Override
        public PublicKey getPublicKey(String alias) {
            // The public key comes from the entry's certificate, so an alias without a certificate
            // yields null.
            Certificate certificate = getCertificate(alias);
            return certificate == null ? null : certificate.getPublicKey();
        }

        @Override
        public Certificate getCertificate(String alias) {
            try {
                return keyStore.getCertificate(alias);
            } catch (Exception e) {
                // Unlike getKey, failures here are not logged.
                return null;
            }
        }

        @Override
        public Certificate[] getCertificateChain(String alias) {
            try {
                return keyStore.getCertificateChain(alias);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void deleteEntry(String alias) {
            try {
                // Deletion errors are logged and swallowed, so callers cannot tell whether the
                // entry was removed.
                keyStore.deleteEntry(alias);
            } catch (Exception e) {
                Logger.e(TAG, "deleteEntry failed", e);
            }
        }

        @Override
        public FidoKeyStoreType getKeyStoreType() {
            return type;
        }

        @Override
        public String getProvider() {
            return type.getProvider();
        }
    }
}
