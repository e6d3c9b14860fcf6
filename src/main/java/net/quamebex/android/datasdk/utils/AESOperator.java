/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. The public methods use either the built-in KEY or a key string from
 * the caller (aesEncryptCode and the two-argument aesDecrypt). Encryption runs aesEncryptToBytes
 * and then base64Encode. Decryption reverses this with Base64.decode and then aesDecryptByBytes.
 */
package net.quamebex.android.datasdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES高级加密
 */

public class AESOperator {

    private static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
    private static final String KEY = "YOUR_AES_KEY_16B";

    /**
     * 解密字符串
     *
     * @param content
     * @return
     */
    public static String aesDecrypt(String content) {
        try {
            // Any failure, such as bad Base64, a wrong key or bad padding, becomes "". An empty
            // input still yields null, because the two-argument overload returns it before trying
            // to decrypt.
            return aesDecrypt(content, KEY);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 用aes解密字符串
     *
     * @param encryptBytes
     * @return
     * @throws Exception
     */
    private static String aesDecryptByBytes(byte[] encryptBytes, String password) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        // The key is the raw bytes of the password string in the platform charset; unless those
        // bytes number 16, 24 or 32, init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes(), "AES"));
        byte[] decryptBytes = cipher.doFinal(encryptBytes);
        // Decoded as UTF-8, matching the encoding of the plaintext before encryption.
        return new String(decryptBytes, "UTF-8");
    }

    /**
     * 用aes加密字符串
     *
     * @param content
     * @return
     * @throws Exception
     */
    public static String aesEncrypt(String content) throws Exception {
        return aesEncrypt(content, KEY);
    }

    /**
     * 加密
     *
     * @param code 获取不同key
     * @param str
     * @return
     */
    public static String aesEncryptCode(String code, String str) throws Exception {
        // The first argument is the key and the second is the text, the reverse of the private
        // aesEncrypt's order.
        return aesEncrypt(str, code);
    }

    /**
     * 用aes加密字符串,返回byte[]
     *
     * @param content
     * @return
     * @throws Exception
     */
    private static byte[] aesEncryptToBytes(String content, String password) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes(), "AES"));
        // With ECB and no IV, the same text and key always give the same output, which CacheUtils
        // relies on to find its encrypted keys again.
        return cipher.doFinal(content.getBytes("utf-8"));
    }

    /**
     * 将字节数组转换成String类型(Base64编码)
     *
     * @param bytes
     * @return
     */
    private static String base64Encode(byte[] bytes) {
        String result = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
        // Strips the line breaks and other whitespace that Base64.DEFAULT adds, leaving one line
        // of text.
        return result.replaceAll("[\\s*\t\n\r]" , "");
    }


    /**
     * 通过AES密钥解密返回string字段
     *
     * @param content
     * @param password
     * @return
     * @throws Exception
     */
    public static String aesDecrypt(String content, String password) throws Exception {
        // Null or empty input returns null without touching the cipher.
        if (TextUtils.isEmpty(content)) return null;
        byte[] encryptBytes = Base64.decode(content, Base64.DEFAULT);
        return aesDecryptByBytes(encryptBytes, password);
    }

    /**
     * AES密钥加密content字段
     * 再把加密出来的字节数组转换成Base64编码的String类型
     *
     * @param content
     * @param password
     * @return
     * @throws Exception
     */
    private static String aesEncrypt(String content, String password) throws Exception {
        byte[] encryptBytes = aesEncryptToBytes(content, password);
        return base64Encode(encryptBytes);
    }
}
