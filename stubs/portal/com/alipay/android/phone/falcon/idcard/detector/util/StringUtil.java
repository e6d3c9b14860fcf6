package com.alipay.android.phone.falcon.idcard.detector.util;

/**
 * Stand-in for the mPaaS string helper.
 */
public class StringUtil {

    public static boolean isNullorEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
