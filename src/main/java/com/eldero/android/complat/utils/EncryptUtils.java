/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 upper-case hex
 * characters, or an empty string for null or empty input.
 */
package com.eldero.android.complat.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public final class EncryptUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private EncryptUtils() {
    }

    /** MD5摘要，大写十六进制串；null或空串返回空串 */
    public static String encryptMD5ToString(String data) {
        if (data == null || data.length() == 0) return "";
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each byte gives two characters, high nibble first. The mask after the unsigned
                // shift drops sign bits: byte 0xAB (-85) becomes int 0xFFFFFFAB, and shifting then
                // masking leaves 0xA, so the output is "A" then "B".
                out[i * 2] = HEX[(bytes[i] >>> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
