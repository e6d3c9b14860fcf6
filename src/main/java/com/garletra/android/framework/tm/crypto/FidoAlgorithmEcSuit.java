/*
 * Generates elliptic-curve key pairs on the P-256 curve in the Android key store, signs through
 * the base class, and exports public keys in a fixed raw layout. Signing first gets a signature
 * from FidoAlgorithmSuit.sign. When that signature is longer than 64 bytes it is read as DER and
 * repacked into 64 bytes, r then s, each brought to 32 bytes by getRawData. exportPublicKey and
 * exportPublicKeyRaw both return 68 bytes: a little-endian length word before each 32-byte affine
 * coordinate. Encryption, decryption and attestation export always throw a RuntimeException.
 */
package com.garletra.android.framework.tm.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.garletra.android.framework.tm.exception.ExportPublicKeyException;
import com.garletra.android.framework.tm.exception.KeyStoreExportCertificateChainException;
import com.garletra.android.framework.tm.utils.Logger;
import com.utils.ak.UtilByte;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

class FidoAlgorithmEcSuit extends FidoAlgorithmSuit{


    private final String TAG = FidoAlgorithmEcSuit.class.getSimpleName();

    public FidoAlgorithmEcSuit(Context context, FidoAlgorithmType algorithm, IFidoKeyStore iFidoKeyStore){
        super(context, algorithm, iFidoKeyStore);
    }

    /**
     * Brings a big-endian integer to exactly 32 bytes: drops the leading sign byte
     * of a 33-byte value, or left-pads shorter values with zeros.
     */
    private byte[] getRawData(byte[] inputData){
        byte[] rawData = new byte[32];
        Arrays.fill(rawData,(byte)0);
        // A 33-byte input holds a leading sign byte, so copying starts at index 1. Shorter inputs
        // are right-aligned: a 31-byte value lands at offset 1, and byte 0 stays zero. Callers
        // reject anything over 33 bytes before calling.
        if(inputData.length > 32){
            System.arraycopy(inputData,1,rawData,0,32);
        }
        else{
            System.arraycopy(inputData,0,rawData,32-inputData.length,inputData.length);
        }
        return rawData;
    }

    /**
     * Expects a DER SEQUENCE with single-byte lengths. Bytes 0 and 1 are the sequence tag and
     * length, byte 2 is r's INTEGER tag, byte 3 is r's length and r follows; s has the same tag,
     * length and value layout. For example, 30 44 02 20 <32 bytes r> 02 20 <32 bytes s> gives
     * rLength 32, s's tag at index 36, its length at 37, and s at 38 to 70. The output is always
     * 64 bytes.
     */
    private byte[] parseDerSignatureToRaw(byte[] signatureDer) throws SignatureException{
        Logger.i(TAG, "decodeSignedData");
        Logger.i(TAG, "signatureDer:"+signatureDer.length);
        // r's length byte; a 33-byte r carries a zero sign byte, which getRawData drops.
        int rLength = signatureDer[3];
        if(rLength > 33){
            Logger.e(TAG, "Invalid ECDSA signature: incorrect length of r");
            throw new SignatureException("Invalid ECDSA signature: incorrect length of r");
        }
        // Now points at s's INTEGER tag, just past the end of r.
        int index_i = 4 + rLength;
        byte[]rDataRaw = Arrays.copyOfRange(signatureDer,4,index_i);
        rDataRaw = getRawData(rDataRaw);
        // The byte after s's tag holds s's length.
        int sLength = signatureDer[index_i + 1];
        if(sLength > 33 ){
            Logger.e(TAG, "Invalid ECDSA signature: incorrect length of s");
            throw new SignatureException("Invalid ECDSA signature: incorrect length of s");
        }
        // Skips s's tag and length bytes so index_i is where s's value starts.
        index_i = index_i + 2;
        byte[]sDataRaw = Arrays.copyOfRange(signatureDer,index_i,index_i + sLength);
        sDataRaw = getRawData(sDataRaw);
        // Joins r and s in that order, 32 + 32 bytes.
        byte[] rsRaw =  new byte[rDataRaw.length + sDataRaw.length];
        System.arraycopy(rDataRaw,0,rsRaw,0,rDataRaw.length);
        System.arraycopy(sDataRaw,0,rsRaw,rDataRaw.length,sDataRaw.length);
        return rsRaw;
    }
    /**
     * EC keys in this suite do not decrypt; any call throws.
     */
    @Override
    public byte[] decryptByPrivateKey(byte[] data, PrivateKey privateKey) {
        throw new RuntimeException("EC decrypt method has not been implemented.");
    }

    /**
     * EC keys in this suite do not encrypt; any call throws.
     */
    @Override
    public byte[] encryptByPublicKey(byte[] data, PublicKey publicKey) {
        throw new RuntimeException("EC encrypt method  has not been  implemented.");
    }

    @Override
    public String exportKeyAttestation(String alias) throws KeyStoreExportCertificateChainException {
        throw new RuntimeException("not implementation yet");

    }
    /**
     * Reads the public key from the alias's certificate, not from the private key entry, so a
     * missing certificate raises ExportPublicKeyException. The 68-byte result is laid out as 2 +
     * 32 + 2 + 32.
     */
    @Override
    public byte[] exportPublicKey(String alias) throws ExportPublicKeyException {
        Certificate certificate = this.fidoKeyStore.getCertificate(alias);
        if(null == certificate || null == certificate.getPublicKey()){
            throw new ExportPublicKeyException("Unable to get certificate and public key by name " + alias);
        }
        ECPublicKey publicKey = (ECPublicKey)certificate.getPublicKey();
        // BigInteger.toByteArray is minimal two's complement: a coordinate with its top bit set
        // gets an extra leading zero byte (33 bytes), and one with leading zero bytes comes out
        // shorter than 32. getRawData evens out both cases.
        byte[] ecPointX = publicKey.getW().getAffineX().toByteArray();
        byte[] ecPointY = publicKey.getW().getAffineY().toByteArray();
        if(ecPointX.length > 33){
            Logger.e(TAG, "Export EC public key failed: Incorrect length of x");
            throw new RuntimeException("Export EC public key failed: Incorrect length of x");
        }
        if(ecPointY.length > 33){
            Logger.e(TAG, "Export EC public key failed: Incorrect length of y");
            throw new RuntimeException("Export EC public key failed: Incorrect length of y");
        }
        Logger.i(TAG, "X-Length"+ecPointX.length);
        Logger.i(TAG, "Y-Length"+ecPointY.length);
        //RAW
        ByteBuffer buffer = ByteBuffer.allocate(68);
        // Little-endian order writes the length 0x20 (32) as the bytes 20 00.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short)0x20);
        buffer.put(getRawData(ecPointX));
        buffer.putShort((short)0x20);
        buffer.put(getRawData(ecPointY));
        return buffer.array();
    }

    @Override
    public byte[] exportPublicKeyRaw(String alias) throws ExportPublicKeyException{
        // Returns the same 68-byte layout as exportPublicKey.
        return exportPublicKey(alias);
    }

    @Override
    public boolean generateKeyPair(String alias)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Generates with no attestation challenge and no user-authentication requirement.
        return this.generateKeyPairWithAttestationChallenge(alias, null, false);
    }

    @Override
    public boolean generateKeyPairWithAttestationChallenge(String alias, byte[] attestationChallenge,
                                                           boolean isSTRONGBOX_ENABLED)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {

        Logger.d(TAG, "generate EC KeyPair begin,keyAlias==>" + alias);
        // The certificate is valid from now until 20 years from now.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 20);
        AlgorithmParameterSpec spec = null;
        String type = this.getKeyType();
        int keySize = this.getKeySize();
        int purpose = this.getPurpose();
        // The generator's algorithm comes from getKeyType ("EC"), and its provider from the key
        // store type.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(type, fidoKeyStore.getKeyStoreType().getProvider());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.d(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.M");

            // The curve is fixed to prime256v1 and the digest to SHA-256. The isSTRONGBOX_ENABLED
            // argument is passed to setUserAuthenticationRequired.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, purpose).setKeySize(keySize)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("prime256v1"))
                    .setCertificateSubject(
                            new X500Principal(String.format("CN=%s, OU=%s", CERT_CN, context.getPackageName())))
                    .setCertificateSerialNumber(BigInteger.ONE).setCertificateNotBefore(start.getTime())
                    .setCertificateNotAfter(end.getTime()).setUserAuthenticationRequired(isSTRONGBOX_ENABLED);

            // The challenge is applied only from Android N on. On M, a non-null challenge is
            // ignored and the key is generated without one.
            if (attestationChallenge != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logger.d(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                builder.setAttestationChallenge(attestationChallenge);
            }
            spec = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Logger.d(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2");
            // Below Android M, use the KeyPairGeneratorSpec.Builder.
            kpg = KeyPairGenerator.getInstance("RSA", fidoKeyStore.getKeyStoreType().getProvider());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                KeyPairGeneratorSpec.Builder keyBuilder = new KeyPairGeneratorSpec.Builder(context).setAlias(alias)
                        .setKeyType(type)
                        .setSubject(
                                new X500Principal(String.format("CN=%s, OU=%s", CERT_CN, context.getPackageName())))
                        .setSerialNumber(BigInteger.ONE).setStartDate(start.getTime()).setEndDate(end.getTime());

                spec = keyBuilder.build();
            }
        }
        // The returned KeyPair is discarded; isAvailable later reaches the key by alias through
        // fidoKeyStore.
        kpg.initialize(spec);
        kpg.generateKeyPair();
        Logger.d(TAG, "generateKeyPair successfully");
        // Returns true whenever generation does not throw; failures reach the caller as
        // exceptions.
        return true;
    }


    @Override
    public byte[] sign(byte[] data, PrivateKey privateKey)
            throws NoSuchAlgorithmException, SignatureException, InvalidKeyException, NoSuchProviderException {
        // The base class picks the provider and the signature algorithm from algorithm.signAlgo.
        byte[] signature =  super.sign(data, privateKey);
        Logger.i(TAG, "signature::"+ UtilByte.byte2hex(signature));
        // A result longer than 64 bytes is treated as DER, since raw P-256 r||s is exactly 64
        // bytes. Shorter or equal results are returned unchanged.
        if(signature.length > 64) {
            //DER signature to RAW
            signature = parseDerSignatureToRaw(signature);
        }
        return signature;
    }

@Override
    public String getKeyType() {
        // Used as the KeyPairGenerator algorithm and as the key type of the pre-M spec.
        return "EC";
    }
}
