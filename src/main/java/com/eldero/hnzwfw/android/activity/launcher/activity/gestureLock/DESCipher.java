/*
 * A single static encrypt method with no decrypt. Each call builds its own Cipher and key, so no
 * state is shared between calls.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（ECB/PKCS5Padding，结果 Base64）：手势轨迹的每一位按设备品牌为密钥加密，同一设备上结果固定
 */
public class DESCipher {

    /**
     * 密钥取 key 的 UTF-8 字节，不足 8 字节补 0，超出截断
     */
    public static String encrypt(String data, String key) throws Exception {
        // Example: key "abc" becomes the bytes a, b, c followed by five zero bytes; a 12-byte key
        // keeps only its first 8. A null key is treated like an empty one.
        byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        // Null data throws a NullPointerException. Cipher errors propagate to the caller. NO_WRAP
        // keeps the Base64 output on a single line with no newline.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
