/*
 * Backs the gesture authenticator with EC key pairs held through FidoCrypto, each named by a
 * random UUID alias. performInitJni registers this kernel with AuthKernel under the GESTURE_ECC
 * tag, and performProcessJni forwards command bytes to native code. The key methods decode
 * incoming byte arrays as the UTF-8 alias and pass them to the crypto object. On failure they log,
 * set the inherited statusCode and return null instead of throwing.
 */
package com.ixdario.asm.gesture.authenticator.ecc;

import android.content.Context;

import com.android.AKException;
import com.android.client.asm.sdk.IMatcher;
import com.garletra.android.framework.tm.crypto.FidoAlgorithmType;
import com.garletra.android.framework.tm.crypto.FidoCrypto;
import com.garletra.android.framework.tm.crypto.FidoCryptoConfig;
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
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.UUID;

public class GestureAuthenticatorKernel extends KSAuthenticatorKernel {

	private static final String TAG = "ECC-KA-Kernel";

	private IFidoCrypto crypto;

	public GestureAuthenticatorKernel(Context context, IMatcher matcher)
			throws AKException {
		super(context, matcher);
		crypto = new FidoCrypto(context, new FidoCryptoConfig(
				FidoAlgorithmType.EC));

		// The constructor throws when EC crypto is unavailable, so a constructed kernel always has
		// available crypto.
		if (!crypto.isAvailable()) {
			throw new AKException("Fido Crypto is unavailable.");
		}
	}

	@Override
	public byte[] exportPublicKey(byte[] keyHandle) {

		Logger.i(TAG, "export public key start");

		try {
			// Incoming bytes are read directly as the UTF-8 alias; signData and removeKey decode
			// the same way.
			String keyHandleStr = new String(keyHandle, Charsets.utf8Charset);

			byte[] publicKey = crypto.exportPublicKey(keyHandleStr);

			Logger.i(TAG,
					"export public key success:" + UtilByte.byte2hex(publicKey));
			return publicKey;

		} catch (Exception e) {
			Logger.e(TAG, "export public failed", e);
			// The null return is paired with statusCode 1; signData uses 9 instead for signature
			// and key exceptions.
			this.statusCode = 1;
		}

		return null;
	}

	/**
	 * Generate an unique identifier of the generated key pair.
	 * 
	 * @return an unique identifier
	 */
	@Override
	public byte[] generateKeyPair() {

		try {
			Logger.i(TAG, "Begin Key generation");

			String uuid = UUID.randomUUID().toString();

			crypto.generateKeyPair(uuid);

			byte[] alias = uuid.getBytes(Charset.forName("utf-8"));

			// Handle layout is a 2-byte little-endian length, the alias bytes, then one final byte
			// left zero by allocate, and the length counts that byte. A UUID string is 36 ASCII
			// characters, so the handle is 39 bytes starting 0x25 0x00 (37).
			ByteBuffer keyHandle = ByteBuffer.allocate(2 + 1 + alias.length);
			keyHandle.order(ByteOrder.LITTLE_ENDIAN);
			keyHandle.putShort((short) (alias.length + 1));
			keyHandle.put(alias);

			Logger.i(TAG, "End Key generation");
			return keyHandle.array();
		} catch (Exception e) {
			Logger.e(TAG, "KeyGeneration failed.", e);
			this.statusCode = 1;
		}
		return null;
	}

	/**
	 * Initialize the jni.
	 */
	@Override
	protected String performInitJni(boolean enableKeyStore) {
		return AuthKernel.initJni(mContext, enableKeyStore, this,
				AAID.GESTURE_ECC);
	}

	@Override
	public boolean postProcess() {
		// The superclass result is discarded; this override always reports true.
		super.postProcess();
		return true;
	}

	/**
	 * Perform the jni process.
	 * 
	 * @param data
	 *            the data sent to the native kernel.
	 * @return result
	 */
	@Override
	public byte[] performProcessJni(byte[] data) {

		return AuthKernel.processJni(data);
	}

	/**
	 * Sign the data.
	 * 
	 * @param index
	 *            the identifier of the key pair.
	 * @param data
	 *            the data need to be signed.
	 * @return the signed data.
	 */
	@Override
	public byte[] signData(byte[] index, byte[] data) {

		try {
			Logger.i(TAG, "Begin Sign command");

			String alias = new String(index, Charsets.utf8Charset);

			byte[] signature = crypto.sign(alias, data);

			Logger.d(TAG, "Gesture signData successfully.");

			// Output is a 2-byte little-endian length followed by the signature; for example, a
			// 72-byte signature yields 74 bytes starting 0x48 0x00.
			ByteBuffer buffer = ByteBuffer.allocate(2
					+ signature.length);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.putShort((short) signature.length);
			buffer.put(signature);

			return buffer.array();
		} catch (NoSuchAlgorithmException ne) {
			Logger.e(TAG, "KeyStore exception", ne);
			// Algorithm, signature and invalid-key failures all set 9, distinct from the 1 set for
			// any other exception.
			this.statusCode = 9;

		} catch (SignatureException ne) {
			Logger.e(TAG, "KeyStore exception", ne);
			this.statusCode = 9;

		} catch (InvalidKeyException ne) {
			Logger.e(TAG, "KeyStore exception", ne);
			this.statusCode = 9;

		} catch (Exception e) {
			Logger.e(TAG, "Gesture signData failed", e);

			this.statusCode = 1;
		}

		return null;
	}

	@Override
	public void removeKey(byte[] index) {

		try {
			Logger.i(TAG, "Begin remove key.");
			String alias = new String(index, Charsets.utf8Charset);
			crypto.removeKeyEntry(alias);
		} catch (Exception e) {
			Logger.e(TAG, "removeKey failed.", e);

			this.statusCode = 1;
		}
	}

	@Override
	public byte[] encryptDecryptData(byte[] index, byte[] data) {
		// Returns an empty array for any input without calling the crypto object.
		return new byte[0];
	}
}
