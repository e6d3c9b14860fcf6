/*
 * Provides key-based encryption, decryption, signing, key generation and public-key export by
 * delegating to an algorithm suite that FidoKeyStoreFactory builds once, at construction, from the
 * context and config. Decryption and signing first look up the alias in the key store that this
 * suite supplies, encryption reads the alias's public key from it, and then each hands the key to
 * the suite. Export, generation and attestation pass the alias straight to the suite. isAvailable
 * reports whether both collaborators were obtained; every other method dereferences them without a
 * null check.
 */
package com.garletra.android.framework.tm.crypto;

import android.content.Context;

import com.garletra.android.framework.tm.exception.ExportPublicKeyException;
import com.garletra.android.framework.tm.exception.KeyStoreExportCertificateChainException;
import com.garletra.android.framework.tm.utils.Logger;
import com.utils.ak.UtilByte;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SignatureException;

/**
 * 密码运算类，MainClass。
 * 该类的主要功能是提供Fido密码学运算能力。
 */
public class FidoCrypto implements IFidoCrypto {
    private final String TAG = FidoCrypto.class.getSimpleName();

    /**
     * Comes from fidoAlgorithmSuit.getFidoKeyStore(), so it stays null whenever the factory
     * returned no suite.
     */
    private IFidoKeyStore fidoKeyStore;
    private IFidoAlgorithmSuit fidoAlgorithmSuit;
    private FidoCryptoConfig fidoCryptoConfig;

    /**
     * The factory gets the config because the config field is assigned before getFidoAlgorithmSuit
     * runs; swapping these two lines would pass null to the factory.
     */
    public FidoCrypto(Context context, FidoCryptoConfig config) {
        fidoCryptoConfig = config;
        fidoAlgorithmSuit = getFidoAlgorithmSuit(context);
        if (fidoAlgorithmSuit != null) {
            fidoKeyStore = fidoAlgorithmSuit.getFidoKeyStore();
        }
    }

    private IFidoAlgorithmSuit getFidoAlgorithmSuit(Context context) {
        // Builds the suite only when none is cached, so calling this again returns the existing
        // instance instead of building a second one.
        if (fidoAlgorithmSuit == null) {
            fidoAlgorithmSuit = FidoKeyStoreFactory.build(context, fidoCryptoConfig);
        }
        return fidoAlgorithmSuit;
    }

    /**
     * 使用私钥解密
     *
     * @param alias     密钥别名，不可为空或null
     * @param encrypted 密文，不可为空或null
     *
     * @return byte[]
     */
    @Override
    public byte[] decryptByPrivateKey(String alias, byte[] encrypted) {
        // Resolves the alias to a Key and casts it to PrivateKey, so an alias whose entry is not a
        // private key fails with a ClassCastException before the suite is reached.
        return fidoAlgorithmSuit.decryptByPrivateKey(encrypted,
                (PrivateKey) fidoKeyStore.getKey(alias));
    }

    /**
     * 使用公钥pubkey加密
     *
     * @param alias     密钥别名，不可为空或null
     * @param plainText 明文，不可为空或null
     *
     * @return byte[]
     */
    @Override
    public byte[] encryptByPublicKey(String alias, byte[] plainText) {
        return fidoAlgorithmSuit.encryptByPublicKey(plainText, fidoKeyStore.getPublicKey(alias));
    }


    /**
     * Passes the alias straight to the suite, which builds the attestation string itself without
     * going through fidoKeyStore.
     */
    @Override
    public String exportKeyAttestation(String alias) throws KeyStoreExportCertificateChainException {
        return fidoAlgorithmSuit.exportKeyAttestation(alias);
    }

    /**
     * 对外提供导出公钥的方法
     *
     * @param alias 密钥别名，不可为空或null
     *
     * @return byte[]
     *
     * @throws ExportPublicKeyException
     */
    @Override
    public byte[] exportPublicKey(String alias) throws ExportPublicKeyException {
        byte[] pubKey = fidoAlgorithmSuit.exportPublicKey(alias);
        // Logs the hex-encoded key through Logger.d, which emits only while Logger.isDebug is
        // true.
        Logger.d(TAG, "pubKey::" + UtilByte.byte2hex(pubKey));
        return pubKey;
    }

    /**
     * Unlike exportPublicKey, returns the suite's raw form of the key and logs nothing.
     */
    @Override
    public byte[] exportPublicKeyRaw(String alias) throws ExportPublicKeyException {
        return fidoAlgorithmSuit.exportPublicKeyRaw(alias);

    }

    /**
     * 生成密钥对
     *
     * @param alias 密钥别名，不可为空或null
     *
     * @return boolean
     *
     * @throws InvalidAlgorithmParameterException
     */
    @Override
    public boolean generateKeyPair(String alias)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        return fidoAlgorithmSuit.generateKeyPair(alias);
    }

    /**
     * Passes the server challenge and the StrongBox requirement to the suite unchanged.
     */
    @Override
    public boolean generateKeyPairWithAttestationChallenge(String alias, byte[] serverChallenge, boolean isStrongBoxRequire)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        return fidoAlgorithmSuit.generateKeyPairWithAttestationChallenge(alias, serverChallenge, isStrongBoxRequire);
    }

    /**
     * 获取算法类型
     *
     * @return String  算法类型
     */
    @Override
    public String getAlgorithmType() {
        return fidoAlgorithmSuit.getKeyType();
    }



    /**
     * 获取密钥标准
     *
     * @return FidoAttestationSecurityType  密钥标准
     */
    @Override
    public FidoAttestationSecurityType getAttestationSecurityType() {
        return fidoAlgorithmSuit.getAttestationSecurityType();
    }

    /**
     * 获取密钥库提供者
     *
     * @return String
     */
    @Override
    public String getKeyStoreProvider() {
        // Reads the provider and, in getKeyStoreType below, the type from the same object that
        // fidoKeyStore.getKeyStoreType() returns.
        return fidoKeyStore.getKeyStoreType().getProvider();
    }

    /**
     * 获取密钥库类型
     *
     * @return String
     */
    @Override
    public String getKeyStoreType() {
        return fidoKeyStore.getKeyStoreType().getType();
    }

    /**
     * 查询密码学引擎是否可用
     *
     * @return boolean
     */
    @Override
    public boolean isAvailable() {
        // When this returns false, the methods that dereference fidoKeyStore or fidoAlgorithmSuit
        // throw a NullPointerException.
        return fidoKeyStore != null && fidoAlgorithmSuit != null;
    }

    /**
     * 删除密钥
     *
     * @param alias 密钥别名
     */
    @Override
    public void removeKeyEntry(String alias) {
        fidoKeyStore.deleteEntry(alias);
    }

    /**
     * 对数据签名
     *
     * @param alias     密钥别名，不可为空或null
     * @param plainText 待签名数据，不可为空或null
     *
     * @return byte[] 签名结果
     *
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws InvalidKeyException
     * @throws NoSuchProviderException
     */
    @Override
    public byte[] sign(String alias, byte[] plainText)
            throws NoSuchAlgorithmException, SignatureException, InvalidKeyException, NoSuchProviderException {
        // Both the input and the resulting signature are hex-logged only while Logger.isDebug is
        // true.
        Logger.d(TAG, "sign data:" + UtilByte.byte2hex(plainText));
        // The key is fetched fresh from the key store on each call, so deleting the alias through
        // removeKeyEntry affects later signatures.
        Key key = fidoKeyStore.getKey(alias);
        byte[] signature = fidoAlgorithmSuit.sign(plainText, (PrivateKey) key);
        Logger.d(TAG, "signature::" + UtilByte.byte2hex(signature));
        return signature;
    }
}
