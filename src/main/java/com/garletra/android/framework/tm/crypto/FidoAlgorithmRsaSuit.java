/*
 * Generates RSA key pairs in the Android key store with PKCS#1 padding for both signing and
 * encryption, and provides encryption, decryption and attestation export. Encryption and
 * decryption build a Cipher from the algorithm's format string and wrap every failure in a
 * RuntimeException. exportKeyAttestation turns the alias's certificate chain into a JSON array of
 * Base64 strings. Signing and public-key export come from FidoAlgorithmSuit.
 */
package com.garletra.android.framework.tm.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.garletra.android.framework.tm.exception.KeyStoreExportCertificateChainException;
import com.garletra.android.framework.tm.utils.Logger;
import com.utils.ak.UtilByte;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;

class FidoAlgorithmRsaSuit extends FidoAlgorithmSuit {

    private final String TAG = FidoAlgorithmRsaSuit.class.getSimpleName();

    public FidoAlgorithmRsaSuit(Context context, FidoAlgorithmType algorithm, IFidoKeyStore iFidoKeyStore) {
        super(context, algorithm, iFidoKeyStore);
    }

    @Override
    public byte[] decryptByPrivateKey(byte[] data, PrivateKey privateKey) {
        try {
            Logger.d(TAG, "FidoAlgorithm RSA decrypt");
            // The cipher transformation comes from FidoAlgorithmType.format. Any checked crypto
            // exception is wrapped, so callers only ever see a RuntimeException.
            Cipher cp = Cipher.getInstance(this.algorithm.format);
            cp.init(Cipher.DECRYPT_MODE, privateKey);
            return cp.doFinal(data);
        } catch (Exception e) {
            Logger.e(TAG, "decryptByPrivateKey：" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] encryptByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            Logger.d(TAG, "FidoAlgorithm RSA encrypt");
            // Uses the same transformation as decryption, so the format must match the padding the
            // key was generated with (PKCS#1 encryption padding on M and later).
            Cipher cp = Cipher.getInstance(this.algorithm.format);
            cp.init(Cipher.ENCRYPT_MODE, publicKey);
            return cp.doFinal(data);
        } catch (Exception e) {
            Logger.e(TAG, "encryptByPublicKey：" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public String exportKeyAttestation(String keyAlias) throws KeyStoreExportCertificateChainException {
        // Attestation chains need Android N; older versions fail with the checked exception before
        // the key store is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            throw new KeyStoreExportCertificateChainException(
                    "digital cert sdk can not support below android version 7.0");
        }

        StringBuilder attestationCertChainJsonStringBuilder = new StringBuilder();
        try {
            Certificate[] cert_chain = fidoKeyStore.getCertificateChain(keyAlias);
            // A missing or empty chain returns null, not an empty JSON array, so callers must
            // check for null.
            if (cert_chain == null || cert_chain.length == 0) {
                return null;
            }

            int index = 0;
            String[] cert_chain_array = new String[cert_chain.length];

            // Keeps the order returned by getCertificateChain, and writes each certificate's DER
            // encoding as Base64 using BASE64_FLAG.
            for (Certificate certChainElement : cert_chain) {
                cert_chain_array[index++] = Base64.encodeToString(certChainElement.getEncoded(),
                        BASE64_FLAG);
            }

            // Produces text such as ["MIIB...","MIIC..."].
            JSONArray jsonArray2 = new JSONArray(cert_chain_array);
            attestationCertChainJsonStringBuilder.append(jsonArray2.toString());

        } catch (Exception e) {
            Logger.e(TAG, "keystore export certificate chain failed", e);
            throw new KeyStoreExportCertificateChainException(e.getMessage());
        }

        return attestationCertChainJsonStringBuilder.toString();
    }

    @Override
    public boolean generateKeyPair(String alias)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Generates with no attestation challenge.
        return this.generateKeyPairWithAttestationChallenge(alias, null, false);
    }

    @Override
    public boolean generateKeyPairWithAttestationChallenge(String alias, byte[] attestationChallenge,
                                                           boolean isSTRONGBOX_ENABLED)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        Logger.d(TAG, "generate RSA KeyPair begin");
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 20);
        AlgorithmParameterSpec spec = null;
        String type = this.getKeyType();
        int keySize = this.getKeySize();
        int purpose = this.getPurpose();

        // The algorithm comes from getKeyType ("RSA"), and the provider from the key store type.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(type, fidoKeyStore.getKeyStoreType().getProvider());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The key size comes from the algorithm type, and the purpose flags decide whether
            // this key may sign, encrypt or both. PKCS#1 is set for both signature and encryption
            // padding, with ECB block mode, so the Cipher transformation used by
            // encryptByPublicKey and decryptByPrivateKey must use the same padding. User
            // authentication is always off here, whatever isSTRONGBOX_ENABLED is.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    alias,
                    purpose)
                    .setKeySize(keySize)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setCertificateSubject(
                            new X500Principal(String.format("CN=%s, OU=%s", CERT_CN, context.getPackageName())))
                    .setCertificateSerialNumber(BigInteger.ONE)
                    .setCertificateNotBefore(start.getTime())
                    .setCertificateNotAfter(end.getTime())
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setUserAuthenticationRequired(false);

            // The challenge is applied only from Android N on; on M it is dropped.
            if (attestationChallenge != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String attestationChallengeString = "attestationChallenge::"
                        + UtilByte.byte2hex(attestationChallenge);


                builder.setAttestationChallenge(attestationChallenge);
            }
            spec = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The pre-M spec sets only alias, key type, subject, serial and validity, with no
            // size, digest or padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                KeyPairGeneratorSpec.Builder keyBuilder = new KeyPairGeneratorSpec.Builder(context).setAlias(alias)
                        .setKeyType(type)
                        .setSubject(new X500Principal(String.format("CN=%s, OU=%s", CERT_CN, context.getPackageName())))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime());
                spec = keyBuilder.build();
            }
        }
        
        kpg.initialize(spec);
        kpg.generateKeyPair();
        
        // Returns true whenever no exception was thrown.
        return true;
    }

    @Override
    public byte[] sign(byte[] data, PrivateKey privateKey)
            throws NoSuchAlgorithmException, SignatureException, InvalidKeyException, NoSuchProviderException {
        // Passes the signature through unchanged; unlike EC, no format conversion is applied.
        return super.sign(data, privateKey);
    }


    @Override
    public String getKeyType() {
        return "RSA";
    }
}
