/*
 * Alias-based front for the FIDO key operations: each key operation names its key by alias instead
 * of taking key objects. Beyond the key operations, it adds entry removal and queries for the
 * algorithm, the key store provider and type, and overall availability. Its isAvailable takes no
 * flag, unlike the suite's.
 */
package com.garletra.android.framework.tm.crypto;

import com.garletra.android.framework.tm.exception.ExportPublicKeyException;
import com.garletra.android.framework.tm.exception.KeyStoreExportCertificateChainException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;

public interface IFidoCrypto {
    byte[] decryptByPrivateKey(String alias, byte[] encrypted);

    byte[] encryptByPublicKey(String alias, byte[] plainText);

    String exportKeyAttestation(String alias) throws KeyStoreExportCertificateChainException;

    byte[] exportPublicKey(String alias) throws ExportPublicKeyException;

    byte[] exportPublicKeyRaw(String alias) throws ExportPublicKeyException;

    boolean generateKeyPair(String alias)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    boolean generateKeyPairWithAttestationChallenge(String alias, byte[] serverChallenge, boolean isStrongBoxRequire)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    String getAlgorithmType();

    FidoAttestationSecurityType getAttestationSecurityType();

    String getKeyStoreProvider();

    String getKeyStoreType();

    boolean isAvailable();

    void removeKeyEntry(String alias);

    byte[] sign(String alias, byte[] plainText)
            throws NoSuchAlgorithmException, SignatureException, InvalidKeyException, NoSuchProviderException;
}
