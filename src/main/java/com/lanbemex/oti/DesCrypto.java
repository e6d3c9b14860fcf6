/*
 * Hex-string helpers for single DES in ECB or CBC mode without padding, plus a two-key triple DES
 * built from three single DES calls. Keys, data and IVs go in as hex, and results come back as
 * uppercase hex through hexToBytes and bytesToHex.
 */
package com.lanbemex.oti;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCrypto {

    public static final String ECB_TRANSFORMATION = "DES/ECB/NoPadding";
    public static final String CBC_TRANSFORMATION = "DES/CBC/NoPadding";

    /**
     * Encrypts the hex in encryptedData with an 8-byte hex key; with NoPadding the data must be a
     * multiple of 8 bytes, or doFinal throws. The IV is used only for CBC_TRANSFORMATION, and a
     * null or empty iv keeps the default 8-byte array.
     */
    public static String encrypt(String key, String encryptedData,
                                 String iv, String transformation) throws Exception {
        byte[] initvector = new byte[8];

        if ("".equals(iv) || iv == null) {
            // keep the zero IV
        } else {
            initvector = hexToBytes(iv);
        }

        IvParameterSpec ivSpec = new IvParameterSpec(initvector);
        SecretKeySpec newKey = new SecretKeySpec(hexToBytes(key), "DES");
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.equals(CBC_TRANSFORMATION)){
            cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
        }else{
            cipher.init(Cipher.ENCRYPT_MODE, newKey);
        }

        byte[] encrypted = cipher.doFinal(hexToBytes(encryptedData));
        return bytesToHex(encrypted);
    }

    /**
     * Mirror of encrypt in DECRYPT_MODE, with the same key, length and IV rules.
     */
    public static String decrypt(String key, String encryptedData,
                                 String iv, String transformation) throws Exception {
        byte[] initvector = new byte[8];

        if ("".equals(iv) || iv == null) {
            // keep the zero IV
        } else {
            initvector = hexToBytes(iv);
        }

        IvParameterSpec ivSpec = new IvParameterSpec(initvector);
        SecretKeySpec newKey = new SecretKeySpec(hexToBytes(key), "DES");
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.equals(CBC_TRANSFORMATION)){
            cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
        }else{
            cipher.init(Cipher.DECRYPT_MODE, newKey);
        }

        byte[] decrypted = cipher.doFinal(hexToBytes(encryptedData));
        return bytesToHex(decrypted);
    }

    /**
     * Triple DES encryption with ECB mode
     *
     * @param key the encryption key
     * @param orginal the data to be encrypted
     * @return the encrpted data in HEX string
     * @throws Exception
     */
    public static String tripleDesEncrypt(String key, String orginal)
            throws Exception {
        // Encrypts with the first 8-byte key, decrypts with the second, then encrypts with the
        // first again, taking hex characters 0-15 and 16-31 of the key. Characters past 32 are
        // ignored, and a shorter key or any cipher error returns null. The IV strings have no
        // effect in ECB.
        String keys1, keys2;
        String encrypt1, decrypt2, encrypt3;

        try {
            keys1 = key.substring(0, 16);
            keys2 = key.substring(16, 32);
            encrypt1 = DesCrypto.encrypt(keys1, orginal, "0000000000000000",
                    DesCrypto.ECB_TRANSFORMATION);
            decrypt2 = DesCrypto.decrypt(keys2, encrypt1, "0000000000000000",
                    DesCrypto.ECB_TRANSFORMATION);
            encrypt3 = DesCrypto.encrypt(keys1, decrypt2, "0000000000000000",
                    DesCrypto.ECB_TRANSFORMATION);

            return encrypt3;

        } catch (Exception ex) {
            return null;
        }

    }

    public static byte[] hexToBytes(String data) {
        if (data == null) {
            return null;
        }

        int len = data.length();
        // Odd length returns null; otherwise each hex pair becomes one byte, so "0AFF" gives 0x0A
        // and 0xFF (-1 as a Java byte). Non-hex characters throw NumberFormatException.
        if (len % 2 == 1) {
            return null;
        }

        byte[] bytes = new byte[len / 2];
        for (int i = 0; i != bytes.length; i++) {
            bytes[i] = (byte) Integer
                    .parseInt(data.substring(i * 2, (i * 2) + 2), 16);
        }

        return bytes;
    }

    public static String bytesToHex(byte[] b) {

        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF avoids sign extension, and single digits get a leading zero, so
            // byte -1 becomes FF and 5 becomes 05.
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase();
    }
}
