/*
 * Reads the device IMEI through TelephonyManager and returns an empty string instead of null or an
 * exception.
 */
package com.eldero.android.complat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** IMEI，无权限或取不到时为空串 */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) UtilsInit.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without phone-state permission; the catch below
            // turns that and other failures into "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
