/*
 * Error codes 4401 to 4408 reported to FingerPrintControl callbacks. FingerPrintActivity handles
 * only OVERFLOW, FORBIDDEN and FAIL by name, and its default branch catches every other code.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint;

public class FingerPrintCode {

    public static final int ERROR_ALREADLY_ROOT = 4401;
    public static final int ERROR_NOT_SUPPORT_FP = 4402;
    public static final int ERROR_NON_KEYGUARD_SECURD = 4403;
    public static final int ERROR_NON_FINGER_PRINT = 4404;
    public static final int ERROR_FINGER_PRINT_CHANGED = 4405;
    public static final int ERROR_AUTHENTICATION_OVERFLOW = 4406;
    public static final int ERROR_AUTHENTICATION_FORBIDDEN = 4407;
    public static final int ERROR_AUTHENTICATION_FAIL = 4408;
}
