/*
 * Converts between strings or bytes and Base64 text, using UTF-8 and NO_WRAP so the output has no
 * line breaks. A null input, or any encoding or decoding error, gives an empty string instead of
 * an exception.
 */
package net.quamebex.android.datasdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64加密处理
 */
public class Base64Utils {

    public static String encryptToBase64(String content) {
        byte[] bytes = null;
        if (content != null) {
            try {
                bytes = content.getBytes("utf-8");
                return new String(Base64.encode(bytes, Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
        return "";
    }

    public static String base64Encode(byte[] bytes) {
        if (bytes != null) {
            try {
                return new String(Base64.encode(bytes, Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
        return "";
    }

    public static String decryptBase64(String content) {
        byte[] bytes;
        if (content != null) {
            try {
                // Malformed Base64 makes decode throw IllegalArgumentException, which is turned
                // into "" just as a null input is.
                bytes = Base64.decode(content, Base64.NO_WRAP);
                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            } catch (IllegalArgumentException e) {
                return "";
            }
        }
        return "";
    }
}
