package com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Builds the {@link FingerprintManager.CryptoObject} used for fingerprint authentication,
 * backed by an AES key in the Android Key Store.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CryptoObjectHelper {

    /**
     * Alias of the key in the Android Key Store. Changing it leaves any key made under the old
     * alias in place and makes a new key on next use.
     */
    public static final String KEY_NAME = "com.gdrc.embile";
    public static final String KEYSTORE_NAME = "AndroidKeyStore";
    public static final int ERROR_CODE = 100;
    /**
     * Loaded once in the constructor; every key lookup and deletion in this instance goes through
     * this store.
     */
    final KeyStore _keystore;
    private static final String TRANSFORMATION =
            KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    private static final String KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    private static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;

    public static boolean isKeyException = false;
    public CryptoObjectHelper() throws Exception {
        _keystore = KeyStore.getInstance(KEYSTORE_NAME);
        _keystore.load(null);//null is needed when keystore use KEYSTORE_NAME
    }

    /**
     * create key
     */
    private void CreateKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator
                .getInstance(KEY_ALGORITHM, KEYSTORE_NAME);
        // Block mode and padding must match TRANSFORMATION, or cipher init is rejected. Because
        // user authentication is required, the cipher only works after a successful fingerprint
        // match, and key generation needs a secure lock screen.
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setUserAuthenticationRequired(true)
                .build());
        keyGenerator.generateKey();
    }

    /**
     * when key exists, it will load the exits key
     * else generate the key
     *
     * @return key of AES
     */
    private Key GetKey() throws Exception {
        // The key is created on first use only. Later calls reuse the key stored under KEY_NAME.
        if (!_keystore.isKeyEntry(KEY_NAME)) {
            CreateKey();
        }
        // Android Key Store entries take no password, hence null.
        return _keystore.getKey(KEY_NAME, null);
    }

    /**
     * Creates a {@link javax.crypto.Cipher} which is in wrap mode.
     * An invalidated key is deleted before the exception is rethrown.
     */
    private Cipher createCipher(boolean retry) throws Exception {
        Key key = GetKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            // Init fails with KeyPermanentlyInvalidatedException once the key is invalidated, for
            // example after a new fingerprint is enrolled or the lock screen is removed.
            cipher.init(Cipher.WRAP_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            // Deleting the entry makes the next GetKey create a fresh key, so only this attempt
            // fails.
            _keystore.deleteEntry(KEY_NAME);
            throw e;
        }
        return cipher;
    }

    /**
     * Proxy to create the android.hardware.fingerprint cryptoObject, which is needed for
     * fingerprint authentication
     */
    public FingerprintManager.CryptoObject buildCryptoObject() throws Exception {
        Cipher cipher = createCipher(true);
        return new FingerprintManager.CryptoObject(cipher);
    }

    /**
     * Same cipher as buildCryptoObject, wrapped for FingerprintManagerCompat.
     */
    public FingerprintManagerCompat.CryptoObject buildCryptoObject_v4() throws Exception {
        Cipher cipher = createCipher(true);
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }

    /**
     * Removes Android Key Store's key entry
     */
    public static void removeKey() {
        // Opens its own store, so it works without an instance. Checked exceptions end here and
        // the caller cannot tell whether a key was removed.
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_NAME);
            keyStore.load(null);//null is needed when keystore use KEYSTORE_NAME
            if (keyStore.isKeyEntry(KEY_NAME)) {
                keyStore.deleteEntry(KEY_NAME);
            }
        } catch (KeyStoreException e) {
            String message = "KeyStoreException" + e;
        } catch (NoSuchAlgorithmException e) {
            String message = "NoSuchAlgorithmException" + e;
        } catch (CertificateException e) {
            String message = "CertificateException" + e;
        } catch (IOException e) {
            String message = "IOException" + e;
        }
    }

}
