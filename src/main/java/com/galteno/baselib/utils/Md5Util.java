/*
 * Builds digest strings. MD5 comes out as lowercase hex, or as an underscore-prefixed base-36 name
 * that keeps the input's extension. A separate HMAC-SHA256 is taken over a SHA-256 hex string.
 * Digests come from MessageDigestUtils; a missing algorithm yields null in generateSign and getMD5
 * and an empty string in md5.
 */
package com.galteno.baselib.utils;

import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.crypto.digest.HMac;
import cn.hutool.crypto.digest.HmacAlgorithm;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final String HASH_ALGORITHM = "MD5";
    // 保留36位
    private static final int RADIX = 10 + 26;

    /**
     * 用于将字节数组转换为小写的十六进制字符串
     */
    public static String byteArrayToHex(byte[] byteArray) {
        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] resultCharArray = new char[byteArray.length * 2];
        int index = 0;
        for (byte b : byteArray) {
            // The byte is sign-extended to int, so masking with 0xf after the shift keeps just the
            // high nibble; for example, byte 0xAB gives "ab".
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }

        return new String(resultCharArray);
    }

    /**
     * 使用url md5
     */
    public static String generate(String fileUrl) {
        String fileSuffix = "";
        if (fileUrl != null) {
            // The suffix is everything from the last '.', dot included: "a/b.png" keeps ".png",
            // and a string with no dot gets none.
            int dotIndex = fileUrl.lastIndexOf(".");
            if (-1 != dotIndex) {
                fileSuffix = fileUrl.substring(dotIndex);
            }
        }
        byte[] data = fileUrl != null ? fileUrl.getBytes() : new byte[0];
        byte[] md5Bytes = getMD5(data);
        // The digest is read as a signed number, made positive with abs and written in base 36
        // (RADIX), so the name's length varies.
        return "_" + new BigInteger(md5Bytes).abs().toString(RADIX) + fileSuffix;
    }

    public static String generateSign(byte[] data) {
        String md5Hex = null;
        try {
            MessageDigest messageDigest =
                    MessageDigestUtils.getMessageDigest(HASH_ALGORITHM);
            byte[] digest = messageDigest.digest(data);
            md5Hex = byteArrayToHex(digest);
        } catch (NoSuchAlgorithmException ignored) {
        }
        return md5Hex;
    }

    public static String getHmac(String k, byte[] value) {
        String temp = DigestUtil.sha256Hex(value);
        // The key k must be non-null; the HMAC is taken over the SHA-256 hex text of value, not
        // over its raw bytes.
        HMac hmac = new HMac(HmacAlgorithm.HmacSHA256, k.getBytes());
        return hmac.digestHex(temp);
    }


    private static byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest messageDigest =
                    MessageDigestUtils.getMessageDigest(HASH_ALGORITHM);
            messageDigest.update(data);
            hash = messageDigest.digest();
        } catch (NoSuchAlgorithmException ignored) {
        }
        return hash;
    }

    // MD5加密,返回十六进制字符串
    public static String md5(String info) {
        try {
            MessageDigest md5 = MessageDigestUtils.getMessageDigest(HASH_ALGORITHM);
            md5.update(info.getBytes());
            BigInteger encryptInfo = new BigInteger(1, md5.digest());
            // toString(16) drops leading zero nibbles, so the result can be shorter than the 32
            // characters generateSign returns.
            return encryptInfo.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
