/*
 * Holds the state shared by the RSA and EC suites (context, algorithm type, key store) and
 * provides their common behaviour. Key size, padding and purpose are read from FidoAlgorithmType.
 * Signing uses algorithm.signAlgo. isAvailable probes a suite by generating a throwaway key under
 * a random UUID alias, optionally reading its attestation security level, checking that the key
 * can be fetched, and then deleting the entry. Subclasses supply key generation.
 */
package com.garletra.android.framework.tm.crypto;

import android.content.Context;
import android.os.Build;

import com.garletra.android.framework.tm.exception.ExportPublicKeyException;
import com.garletra.android.framework.tm.utils.Logger;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.UUID;

abstract class FidoAlgorithmSuit implements IFidoAlgorithmSuit {

	protected IFidoKeyStore fidoKeyStore;
	protected Context context;
	protected FidoAlgorithmType algorithm;
	private final String TAG = FidoAlgorithmSuit.class.getSimpleName();
	/**
	 * Stays null until isAvailable runs with attestation enabled and succeeds in reading the
	 * chain.
	 */
	private FidoAttestationSecurityType securityType;
	protected String CERT_CN = "GMRZ";
	protected final int BASE64_FLAG = 27;

	FidoAlgorithmSuit(Context context, FidoAlgorithmType algorithm, IFidoKeyStore iFidoKeyStore) {
		this.context = context;
		this.algorithm = algorithm;
		this.fidoKeyStore = iFidoKeyStore;
	}

	private byte[] genChallenge(int size) {
		SecureRandom random = new SecureRandom();
		byte[] challenge = new byte[size];
		random.nextBytes(challenge);
		return challenge;
	}

	@Override
	public byte[] exportPublicKey(String alias) throws ExportPublicKeyException {
		Certificate certificate = this.fidoKeyStore.getCertificate(alias);
		if (null == certificate || null == certificate.getPublicKey()) {
			throw new ExportPublicKeyException("Unable to get certificate and public key by name " + alias);
		}
		PublicKey publicKey = certificate.getPublicKey();
		// Returns the key's standard encoded form, unlike the EC override, which returns raw
		// coordinates.
		return publicKey.getEncoded();
	}

	@Override
	public byte[] exportPublicKeyRaw(String alias) throws ExportPublicKeyException {
		Certificate certificate = this.fidoKeyStore.getCertificate(alias);
		if (null == certificate || null == certificate.getPublicKey()) {
			throw new ExportPublicKeyException("Unable to get certificate and public key by name " + alias);
		}
		// The cast assumes an RSA key; the EC suite overrides this method.
		RSAPublicKey publicKey = (RSAPublicKey) certificate.getPublicKey();
		// A 2048-bit modulus with its top bit set converts to 257 bytes with a leading zero sign
		// byte. The copy skips byte 0 and takes the next 256, so the array must be at least 257
		// bytes long or arraycopy throws.
		byte[] bPublicKey = publicKey.getModulus().toByteArray();
		byte[] publicKey_2048 = new byte[256];
		System.arraycopy(bPublicKey, 1, publicKey_2048, 0, 256);
		return publicKey_2048;

	}

	@Override
	public FidoAttestationSecurityType getAttestationSecurityType() {
		return this.securityType;
	}

	@Override
	public IFidoKeyStore getFidoKeyStore() {
		return fidoKeyStore;
	}

	@Override
	public int getKeySize() {
		return this.algorithm.keySize;
	}

	@Override
	public String getPadding() {
		return this.algorithm.padding;
	}

	@Override
	public int getPurpose() {
		return this.algorithm.purpose;
	}

	@Override
	public boolean isAvailable(boolean isAttestation) {

		String advType = this.fidoKeyStore.getKeyStoreType().getType();

		// Below API 24 the attestation check is turned off with a warning, not treated as a
		// failure.
		if (true == isAttestation && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			Logger.w(TAG, "Attestation need Android Api Level >= 24");
			isAttestation = false;
		}
		Logger.d(TAG, "Begin test algorithm " + this.algorithm.name() + "'s availability.");
		// A fresh random alias keeps the probe from overwriting an existing entry.
		String randomAlias = UUID.randomUUID().toString();
		try {
			byte[] attestationChallenge = null;
			try {

				if (isAttestation) {
					Logger.d(TAG, "Need attestation check");
					// A 105-byte random challenge is passed into key generation.
					attestationChallenge = this.genChallenge(105);
				}
				Logger.d(TAG, "Begin generate key pair test");
				if (this.generateKeyPairWithAttestationChallenge(randomAlias, attestationChallenge, false)) {
					Logger.d(TAG, advType + "generate key pair testing passed.");
				} else {
					Logger.e(TAG, advType + " generate key pair test failed.");
					return false;
				}

				if (isAttestation) {
					Logger.d(TAG, "Begin get attestation security level：" + this.fidoKeyStore.getCertificateChain(randomAlias));
					// The first certificate of the generated key's chain is given to
					// AttestationChecker, and the result is stored in securityType for
					// getAttestationSecurityType.
					this.securityType = AttestationChecker.getSecurityLevel(
							(X509Certificate) this.fidoKeyStore.getCertificateChain(randomAlias)[0]);
					Logger.d(TAG, (advType + "get attestation security level testing passed"));
				}

				// Generation alone is not enough: the key must also be retrievable from the store.
				if (null != fidoKeyStore.getKey(randomAlias)) {
					Logger.d(TAG, (advType + " get key testing passed"));
				} else {
					return false;
				}
			} catch (Exception e) {
				Logger.e(TAG, advType + " Fido algorithm suit available testing failed:", e);
				return false;
			}
		} finally {
			// Runs on every path, including early false returns and caught exceptions, so the
			// probe key is always deleted.
			this.fidoKeyStore.deleteEntry(randomAlias);
		}
		return true;
	}

	@Override
	public byte[] sign(byte[] dataToSign, PrivateKey privateKey)
			throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, NoSuchProviderException {
		Logger.d(TAG, "this.algorithm.signAlgo:" + this.algorithm.signAlgo + ",provider::" + fidoKeyStore.getProvider());
		try {
			Signature s;
			// Only one key store type has its provider named explicitly; every other store uses
			// the default provider lookup for signAlgo.
			if (FidoKeyStoreType.HuaWei.getProvider().equals(fidoKeyStore.getProvider())) {
				s = Signature.getInstance(this.algorithm.signAlgo, fidoKeyStore.getProvider());
			} else {
				s = Signature.getInstance(this.algorithm.signAlgo);
			}
			s.initSign(privateKey);
			s.update(dataToSign);
			return s.sign();
		} catch (Exception e) {
			throw e;
		}

	}

	@Override
	public abstract boolean generateKeyPairWithAttestationChallenge(String alias, byte[] attestationChallenge,
			boolean isSTRONGBOX_ENABLED)
			throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException;

}
