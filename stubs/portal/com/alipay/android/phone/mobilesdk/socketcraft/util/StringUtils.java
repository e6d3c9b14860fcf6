package com.alipay.android.phone.mobilesdk.socketcraft.util;

/**
 * Stand-in for the mPaaS string helper.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
