/*
 * Implements a gesture authenticator kernel, using the SM3 digest, that keeps keys in an
 * IFidoCrypto store under random UUID aliases and forwards protocol messages to the AuthKernel JNI
 * layer. generateKeyPair sets a static register flag, and while it is set, encryptDecryptData
 * encrypts with the public key; otherwise it decrypts with the private key. postProcess clears
 * that flag and the stored caller activity, so it closes each operation. Crypto failures set
 * statusCode to 1.
 */
package com.ixdario.asm.gesture.authenticator.gm;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.android.AKException;
import com.android.client.asm.sdk.IMatcher;
import com.garletra.android.framework.tm.crypto.IFidoCrypto;
import com.garletra.android.framework.tm.utils.Logger;
import com.ixdario.authenticationso.AuthKernel;
import com.ixdario.authenticationso.authenticator.KSAuthenticatorKernel;
import com.ixdario.authenticationso.utils.UtilByte;
import com.ixdario.util.Charsets;
import com.utils.AAID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.UUID;

public class GestureAuthenticatorKernel extends KSAuthenticatorKernel {
    private static final String TAG = "GM-KA-Kernel";

    private IFidoCrypto crypto;

    /**
     * Static, so it is shared by every kernel instance; it is set only by generateKeyPair and
     * cleared by postProcess or a failed key generation.
     */
    private static boolean sIsRegisterOperation = false;

    private static Activity sCallerActivity = null;

    public GestureAuthenticatorKernel(Context context, IMatcher matcher, IFidoCrypto fidoCrypto) throws AKException {
        super(context, matcher);
        setAKDigestMethodSM3();
        crypto = fidoCrypto;
        // Construction fails fast, so a kernel instance never exists without a usable crypto
        // store.
        if (!crypto.isAvailable()) {
            throw new AKException("Fido Crypto is unavailable.");
        }
    }

    @Override
    public byte[] encryptDecryptData(byte[] keyID, byte[] data) {
        // Below API 23 (Android M) nothing is attempted and statusCode is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        byte[] encryptOrDecryptData;
        String alias;

        // keyID is read as the UTF-8 key alias, the same way removeKey reads it.
        alias = new String(keyID, Charsets.utf8Charset);
        Logger.d(TAG, String.format("key alias name: %s", alias));

        try {
            Logger.i(TAG, "Begin encrypt or decrypt command");

            if (sIsRegisterOperation) {
                encryptOrDecryptData = crypto.encryptByPublicKey(alias, data);
            } else {
                encryptOrDecryptData = crypto.decryptByPrivateKey(alias, data);
            }

            Logger.d(TAG, "data encrypt or decrypt successfully");

            // The output is a 2-byte little-endian length followed by the data; for example, a
            // 64-byte result gives a 66-byte array starting 0x40 0x00.
            ByteBuffer byteBuffer = ByteBuffer.allocate(2 + encryptOrDecryptData.length);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            short encryptDecryptDataLen = (short) (encryptOrDecryptData.length);
            byteBuffer.putShort(encryptDecryptDataLen).put(encryptOrDecryptData);
            return byteBuffer.array();
        } catch (Exception e) {
            Logger.e(TAG, "encrypt or decrypt failed", e);
            statusCode = 1;
            return null;
        }
    }

    @Override
    public byte[] exportPublicKey(byte[] keyID) {
        return new byte[0];
    }

    @Override
    public byte[] generateKeyPair() {
        try {
            Logger.i(TAG, "Gesture Key pair generation");

            // The flag is raised before the key exists so that the following encryptDecryptData
            // call in the same operation encrypts instead of decrypting.
            sIsRegisterOperation = true;

            String alias = UUID.randomUUID().toString();

            crypto.generateKeyPair(alias);

            byte[] aliasBytes = alias.getBytes(Charset.forName("utf-8"));
            // A UUID string is 36 ASCII bytes, so the buffer is 39 bytes: length 37 (0x25 0x00),
            // the 36 alias bytes, then one final byte left at zero and counted in the length.
            ByteBuffer keyIDPackageBBuffer = ByteBuffer.allocate(2 + 1 + aliasBytes.length);
            keyIDPackageBBuffer.order(ByteOrder.LITTLE_ENDIAN);

            short lvLen = (short)(aliasBytes.length + 1);
            keyIDPackageBBuffer.putShort(lvLen).put(aliasBytes);

            Logger.i(TAG, "Gesture Key pair successfully.");
            return keyIDPackageBBuffer.array();
        } catch (Exception ex) {
            Logger.e(TAG, "Gesture Key pair failed.", ex);
            sIsRegisterOperation = false;
            statusCode = 1;
            return null;
        }
    }

    @Override
    public byte[] signData(byte[] keyID, byte[] data) {
        return new byte[0];
    }

    @Override
    protected String performInitJni(boolean isRegister) {
        // Registers this kernel with the JNI layer under the GESTURE_GM AAID.
        return AuthKernel.initJni(mContext, isRegister, this, AAID.GESTURE_GM);
    }

    @Override
    public byte[] performProcessJni(byte[] bytes) {
        // call JNI
        String str_send = "send to Huhu => " + UtilByte.byte2hex(bytes);
        // The two hex strings are built but never used; only the JNI result is returned.
        byte[] result = AuthKernel.processJni(bytes);
        String str = "received from Huhu <= " + UtilByte.byte2hex(result);
        return result;
    }

    @Override
    public boolean postProcess() {
        Logger.d(TAG, "postProcess");
        // The shared static state is reset after the superclass cleanup and even if it fails, and
        // true is always returned.
        super.postProcess();
        sIsRegisterOperation = false;
        sCallerActivity = null;
        return true;
    }

    @Override
    public void removeKey(byte[] keyID) {
        try {
            Logger.i(TAG, "Begin remove key.");
            String alias = new String(keyID, Charsets.utf8Charset);
            crypto.removeKeyEntry(alias);
        } catch (Exception ex) {
            Logger.e(TAG, "removeKey failed.", ex);
            // Errors are only logged and flagged; the caller learns of them only through
            // statusCode.
            statusCode = 1;
        }
    }

    @Override
    public void setCallerActivity(Activity activity) {
        sCallerActivity = activity;
    }
}
