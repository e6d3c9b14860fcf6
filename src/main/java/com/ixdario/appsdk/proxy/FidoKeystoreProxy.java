/*
 * Asks a keystore checker class, looked up by name at runtime, about the device keystore; each
 * method calls a static method of the same name on that class with the given Context. Every call
 * looks up the class and method again and keeps no state between calls. Any failure is logged and
 * turned into a fallback: a missing class or method, an exception from the call, or a result of
 * the wrong type. Security-type queries fall back to KS_SECURITY_NO and availability queries fall
 * back to false.
 */
package com.ixdario.appsdk.proxy;

import android.content.Context;

import com.ixdario.appsdk.util.Logger;

import java.lang.reflect.Method;

/**
 * Keystore检测代理类，通过反射调用FidoKeystoreChecker
 */

public class FidoKeystoreProxy {

    /**
     * These are the expected security-type strings, but the proxy produces only NO itself; any
     * other returned text is whatever the checker's result gives from toString.
     */
    public static final String KS_SECURITY_NO = "NO";
    public static final String KS_SECURITY_TEE_SOFTWARE = "TEE_SOFTWARE";
    public static final String KS_SECURITY_TEE_HARDWARE = "TEE_HARDWARE";

    private static final String TAG = FidoKeystoreProxy.class.getSimpleName();

    public static String checkGoogleKeyStoreSecurityType(Context context) {
        Logger.d(TAG, "invoke checkGoogleKeyStoreSecurityType in proxy");
        try {
            Class<?> keystoreClass = Class.forName("com.ixdario.asm.fp.keystore.FidoKeystoreChecker");
            Method checkerMethod = keystoreClass.getMethod("checkGoogleKeyStoreSecurityType", Context.class);
            // Passing null as the receiver only works if the target method is static; an instance
            // method would throw here, and the caller would get KS_SECURITY_NO.
            Object object = checkerMethod.invoke(null, context);
            // A null result falls through to KS_SECURITY_NO just like a failure, so callers cannot
            // tell the two apart.
            if (null != object) {
                return object.toString();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to invoke checkGoogleKeyStoreSecurityType");
        }
        return KS_SECURITY_NO;

    }

    public static String checkHwKeyStoreSecurityType(Context context) {
        Logger.d(TAG, "invoke checkHwKeyStoreSecurityType in proxy");
        try {
            Class<?> keystoreClass = Class.forName("com.ixdario.asm.fp.keystore.FidoKeystoreChecker");
            Method checkerMethod = keystoreClass.getMethod("checkHwKeyStoreSecurityType", Context.class);
            // Same path as the Google query above: a null result or any reflective failure yields
            // KS_SECURITY_NO.
            Object object = checkerMethod.invoke(null, context);
            if (null != object) {
                return object.toString();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to invoke checkHwKeyStoreSecurityType");
        }
        return KS_SECURITY_NO;

    }
    
    public static boolean isGoogleKeyStoreAvailable(Context context) {
        Logger.d(TAG, "invoke isGoogleKeyStoreAvailable in proxy");
        boolean isGoogleKSAvailable = false;
        try {
            Class<?> keystoreClass = Class.forName("com.ixdario.asm.fp.keystore.FidoKeystoreChecker");
            Method checkerMethod = keystoreClass.getMethod("isGoogleKeyStoreAvailable", Context.class);
            Object object = checkerMethod.invoke(null, context);
            if (null != object) {
                // If the checker returns something that is not a Boolean, the cast throws
                // ClassCastException, which the catch below absorbs, leaving the result false.
                isGoogleKSAvailable = (Boolean) object;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to invoke isGoogleKeyStoreAvailable");
        }
        return isGoogleKSAvailable;
    }

    public static boolean isHwKeyStoreAvailable(Context context) {
        Logger.d(TAG, "invoke isHwKeyStoreAvailable in proxy");
        boolean isHwKSAvailable = false;
        try {
            Class<?> keystoreClass = Class.forName("com.ixdario.asm.fp.keystore.FidoKeystoreChecker");
            Method checkerMethod = keystoreClass.getMethod("isHwKeyStoreAvailable", Context.class);
            Object object = checkerMethod.invoke(null, context);
            if (null != object) {
                isHwKSAvailable = (Boolean) object;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to invoke isHwKeyStoreAvailable");
        }
        return isHwKSAvailable;
    }

    public static boolean isNormalKsAvailable(Context context) {
        Logger.d(TAG, "invoke isNormalKsAvailable in proxy");
        boolean isNormalKsAvailable = false;
        try {
            Class<?> keystoreClass = Class.forName("com.ixdario.asm.fp.keystore.FidoKeystoreChecker");
            Method getNormalKsMethod = keystoreClass.getMethod("isNormalKsAvailable", Context.class);
            // A null result leaves the default false, the same answer as when the class is absent.
            Object object = getNormalKsMethod.invoke(null, context);
            if (null != object) {
                isNormalKsAvailable = (Boolean) object;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to invoke isNormalKsAvailable");
        }
        return isNormalKsAvailable;
    }

}
