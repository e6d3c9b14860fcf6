/*
 * Algorithm-specific key operations over one IFidoKeyStore, which FidoKeyStoreFactory.build
 * returns as the RSA or EC implementation. Key generation and public-key and attestation export
 * name keys by alias. Encrypt, decrypt and sign instead take key objects the caller has already
 * fetched.
 */
package com.garletra.android.framework.tm.crypto;

import com.garletra.android.framework.tm.exception.ExportPublicKeyException;
import com.garletra.android.framework.tm.exception.KeyStoreExportCertificateChainException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;

public interface IFidoAlgorithmSuit {
    byte[] decryptByPrivateKey(byte[] data, PrivateKey privateKey);

    byte[] encryptByPublicKey(byte[] data, PublicKey publicKey);

    String exportKeyAttestation(String alias) throws KeyStoreExportCertificateChainException;

    byte[] exportPublicKey(String alias) throws ExportPublicKeyException;

    byte[] exportPublicKeyRaw(String alias) throws ExportPublicKeyException;

    boolean generateKeyPair(String alias)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * Unlike generateKeyPair, this variant also takes an attestation challenge and a StrongBox
     * flag.
     */
    boolean generateKeyPairWithAttestationChallenge(String alias, byte[] attestationChallenge, boolean isSTRONGBOX_ENABLED)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException;

    FidoAttestationSecurityType getAttestationSecurityType();

    IFidoKeyStore getFidoKeyStore();

    int getKeySize();

    String getKeyType();

    String getPadding();

    int getPurpose();

    /**
     * The flag says whether attestation is needed.
     */
    boolean isAvailable(boolean isAttestation);

    byte[] sign(byte[] dataToSign, PrivateKey privateKey)
            throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, NoSuchProviderException;
}
