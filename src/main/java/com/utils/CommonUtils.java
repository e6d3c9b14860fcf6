/*
 * Small Android and crypto helpers: checking whether a package is installed, converting dp to
 * pixels, block encryption and decryption, and reading result parameters from a return URL.
 * encryptBytes and decryptBytes share the private crypt, which picks DESede or AES in ECB mode
 * with PKCS5 padding from the mode flag.
 */
package com.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {
    public static final int MODE_DESEDE = 1;
    public static final int MODE_AES = 2;

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A package the package manager finds gives true; only NameNotFoundException maps to
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 pixels.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static byte[] crypt(int opMode, byte[] key, byte[] data, int mode) throws Exception {
        // Only MODE_DESEDE selects DESede; any other mode value, not just MODE_AES, selects AES.
        String algorithm = mode == MODE_DESEDE ? "DESede" : "AES";
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        // A key whose length does not suit the chosen algorithm makes init throw, and so does
        // decryption with the wrong key or padding; these exceptions reach the caller.
        cipher.init(opMode, new SecretKeySpec(key, algorithm));
        return cipher.doFinal(data);
    }

    /**
     * @param mode MODE_AES（2）或 MODE_DESEDE（1）
     */
    public static byte[] encryptBytes(byte[] key, byte[] data, int mode) throws Exception {
        return crypt(Cipher.ENCRYPT_MODE, key, data, mode);
    }

    public static byte[] decryptBytes(byte[] key, byte[] data, int mode) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, key, data, mode);
    }

    /**
     * 授权页面结束时跳转的地址在查询参数中带回结果（status_code 等）
     */
    public static boolean isReturnUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto: are rejected first, because Uri.getQueryParameter throws on
        // them. A URL counts only when it has a status_code parameter, even an empty one.
        return uri.isHierarchical() && uri.getQueryParameter("status_code") != null;
    }

    public static HashMap<String, String> parseReturnUrl(String url) {
        HashMap<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        // Each parameter name appears once, and for a repeated name getQueryParameter yields the
        // first value. The URL is expected to be hierarchical, as isReturnUrl checks.
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
