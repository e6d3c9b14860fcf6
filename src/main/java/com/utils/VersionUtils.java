/*
 * Reports the host app's version name and a fixed widget version, and converts hex text to bytes.
 */
package com.utils;

import android.content.Context;

public class VersionUtils {
    /** 本SDK（银联 OutSDK 控件）版本 */
    private static final String WIDGET_VERSION = "1.0.0";

    public static String getVersionName(Context context) {
        try {
            // Any failure in the package manager lookup gives an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWidgetVersion(Context context) {
        return WIDGET_VERSION;
    }

    /**
     * 十六进制字符串转字节；长度为奇数或含非十六进制字符时抛 IllegalArgumentException
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("bad hex");
        }
        // Two characters per byte; the length check above guarantees an exact split.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts upper and lower case and returns -1 for anything else;
            // "1aF0" gives the bytes 0x1a and 0xf0.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("bad hex");
            // The high digit is shifted into the upper four bits; the cast keeps values above 127
            // as negative bytes.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
