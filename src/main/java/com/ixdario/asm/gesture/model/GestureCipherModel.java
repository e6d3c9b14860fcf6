/*
 * Wraps another IGestureDataModel so that values are RSA-encrypted before they are saved and
 * decrypted after they are read, with Base64 text passed to the inner store. Encryption takes the
 * public key from the certificate of a fixed Android Keystore alias and generates the key pair
 * when no certificate exists yet. Decryption uses the private key under the same alias. A failure
 * at any step prints the exception and yields null, and save then writes nothing.
 */
package com.ixdario.asm.gesture.model;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class GestureCipherModel implements IGestureDataModel {
    private IGestureDataModel mGestureDataModel = null;
    private static final String KEY_ALIAS_NAME = "gmrz_gesture_safety";

    public GestureCipherModel(IGestureDataModel gestureDataModel) {
        super();
        mGestureDataModel = gestureDataModel;
    }

    @Override
    public String read(Context context, String keyName) {
        // With no inner store, read returns null and save does nothing.
        if (mGestureDataModel == null) {
            return null;
        }
        String byteStr = mGestureDataModel.read(context, keyName);
        // An empty stored string counts as absent, so no decryption is attempted.
        if (TextUtils.isEmpty(byteStr)) {
            return null;
        }
        return decrypt(context, byteStr);
    }

    @Override
    public void save(Context context, String keyName, String value) {
        if (mGestureDataModel == null) {
            return;
        }
        String byteStr = encrypt(context, value);
        // If encryption fails (no key or a cipher error), nothing is written and any older stored
        // value stays in place.
        if (TextUtils.isEmpty(byteStr)) {
            return;
        }
        mGestureDataModel.save(context, keyName, byteStr);

    }

    /**
     * Base64-decodes the text and decrypts it with the keystore private key. It returns null if
     * the key is missing or decryption throws. The bytes become a String with the platform default
     * charset, matching getBytes in encrypt.
     */
    private String decrypt(Context context, String cipherText) {
        Key key = getPrivateKey(context);
        if (key == null) {
            return null;
        }
        byte[] plainBytes = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            plainBytes = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (plainBytes == null) {
            return null;
        }
        return new String(plainBytes);
    }

    private String encrypt(Context context, String srcText) {
        Key key = getPublicKey(context);
        if (key == null) {
            return null;
        }
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The whole plaintext must fit in one RSA block, which is the key size in bytes minus
            // 11 for PKCS#1 padding. Longer input throws, so encrypt returns null.
            result = Base64.encodeToString(cipher.doFinal(srcText.getBytes()),
                    Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Below API 18 this does nothing, so getPublicKey still finds no certificate and returns null.
     * Otherwise it creates a self-signed certificate with serial 1, valid from now for 100 years,
     * whose subject carries the package name.
     */
    private void generateKeyPair(Context context) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            end.add(Calendar.YEAR, 100);
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                    "RSA", "AndroidKeyStore");
            kpg.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias(
                    KEY_ALIAS_NAME).setSubject(
                    new X500Principal(String.format("CN=%s, OU=%s", "gmrz_gesture",
                            context.getPackageName()))).setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime()).setEndDate(end.getTime()).build());
            kpg.generateKeyPair();
        }
    }

    private Key getPrivateKey(Context context) {
        Key key = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded, with a null parameter, before entries can be
            // queried.
            ks.load(null);
            // This returns null when the alias is absent, so reading before any save decrypts
            // nothing.
            key = ks.getKey(KEY_ALIAS_NAME, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    private Key getPublicKey(Context context) {
        PublicKey key = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            Certificate cert = ks.getCertificate(KEY_ALIAS_NAME);
            // The first encryption creates the key pair, and then the certificate is looked up
            // again.
            if (cert == null) {
                generateKeyPair(context);
                cert = ks.getCertificate(KEY_ALIAS_NAME);
            }
            if (cert != null) {
                key = cert.getPublicKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

}
