/*
 * Hashes a string with SHA-256 and returns the digest as lowercase hex text.
 */
package com.ixdario.asm.gesture.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class SHAUtil {
    /**
     * @return 小写十六进制的SHA-256摘要；输入为null时返回null
     */
    public static String SHA256(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The input is encoded as UTF-8 before hashing, so the same text always gives the same
            // digest.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with %02x give two hex digits per byte, 64
                // characters in all; the byte -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
