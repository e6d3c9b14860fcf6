/*
 * Read-and-delete view of one loaded KeyStore keyed by alias; the implementation in
 * FidoKeyStoreFactory returns null from lookups instead of throwing.
 */
package com.garletra.android.framework.tm.crypto;

import java.security.Key;
import java.security.PublicKey;
import java.security.cert.Certificate;

public interface IFidoKeyStore {
    Key getKey(String alias);

    PublicKey getPublicKey(String alias);

    Certificate getCertificate(String alias);

    Certificate[] getCertificateChain(String alias);

    void deleteEntry(String alias);

    FidoKeyStoreType getKeyStoreType();

    String getProvider();
}
