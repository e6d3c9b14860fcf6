/*
 * Thin wrappers over android.util.Base64: decoding uses the default flags, and encoding writes a
 * single line with no breaks.
 */
package com.eldero.hnzwfw.android.activity.common.api.utils;

/**
 * Base64 文本转字节
 */
public class Base64 {
    public static byte[] decodeToBytes(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
