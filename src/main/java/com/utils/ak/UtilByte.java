/*
 * Turns a byte array into uppercase hex text, two characters per byte.
 */
package com.utils.ak;

public class UtilByte {
    /**
     * 字节数组转大写十六进制；null 返回空串
     */
    public static String byte2hex(byte[] b) {
        if (b == null) {
            return "";
        }
        // The capacity is preset to the exact output length.
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            // Masking with 0xff formats negative bytes as 80 to FF rather than sign-extending
            // them; {0x0a, -1} gives "0AFF".
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }
}
