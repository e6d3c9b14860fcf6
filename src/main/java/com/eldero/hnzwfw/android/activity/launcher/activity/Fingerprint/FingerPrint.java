/*
 * Wraps fingerprint support checks and fingerprint authentication for a Context, using either the
 * AndroidX FingerprintManagerCompat or the platform FingerprintManager. supportFingerprint and
 * hasFingerPrint ask the compat manager first. When it reports nothing, they fall back to the
 * platform manager and clear isCompat. They should therefore run before authenticationFingerprint
 * or checkFingerInit, which read that flag to pick a path. authenticationFingerprint builds a
 * crypto object through CryptoObjectHelper, starts the scan and forwards every system callback to
 * a MyAuthenticationCallBack. cancelAuthenticate stops the scan through the stored cancellation
 * signal. getFingerprintInfo reads enrolled fingerprint IDs by reflection, and getEarlyIdList
 * reads a saved ID list from preferences.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(value = Build.VERSION_CODES.M)
public class FingerPrint {
    /**
     * Signal for the platform path; each platform authentication replaces it with a fresh one.
     */
    private CancellationSignal signal;
    /**
     * Signal for the compat path; kept apart from signal because the two APIs take different
     * CancellationSignal types.
     */
    private androidx.core.os.CancellationSignal signal_v4;
    /**
     * Starts true, and only supportFingerprint and hasFingerPrint change it, and only to false.
     * After a fallback, every later call on this instance uses the platform FingerprintManager.
     */
    private boolean isCompat = true;
    Context context;

    private boolean listEqual(List<String> list, List<String> list1) {
        boolean flag = true;
        if (list == null && list1 != null)
            flag = false;
        if (list.size() != list1.size())
            flag = false;

        for (String str : list) {
            if (!list1.contains(str))
                return false;
        }
        return flag;
    }

    /**
     * Common callback for both APIs. onAuthenticationSucceeded receives an Object, which is either
     * a FingerprintManagerCompat.AuthenticationResult or a
     * FingerprintManager.AuthenticationResult, depending on isCompat. onAuthenticationError
     * carries either the system's own codes or -1 for local failures.
     */
    public interface MyAuthenticationCallBack {
        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationSucceeded(Object result);

        void onAuthenticationFailed();
    }

    public FingerPrint(Context context) {
        this.context = context;
        // The "fingerprint" preferences file opened here is the one getEarlyIdList reads.
        mSharedPreferences = context.getSharedPreferences("fingerprint", Context.MODE_PRIVATE);
    }

    // 开始扫描指纹
    public void authenticationFingerprint(FingerPrint.MyAuthenticationCallBack callBack) {
        // Every exception, including key creation failing in CryptoObjectHelper, ends in the catch
        // below, which passes it to callBack through onAuthenticationError with code -1.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both version branches below repeat the same compat-or-platform split. On API
                // levels below LOLLIPOP neither branch runs, so callBack is never called at all.
                if (isCompat){
                    FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
                    // 取消AuthenticationCallback回调
                    signal_v4 = new androidx.core.os.CancellationSignal();
                    if (fingerprintManager != null) {
                        CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
                        // The compat API takes its arguments as crypto object, flags, signal,
                        // callback, handler. The platform API takes crypto object, signal, flags,
                        // callback, handler. The order differs, so the two calls are not
                        // interchangeable.
                        fingerprintManager.authenticate(cryptoObjectHelper.buildCryptoObject_v4()
                                , 0, signal_v4, new FingerprintManagerCompat.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                        callBack.onAuthenticationError(errMsgId, errString);
                                    }

                                    @Override
                                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                        callBack.onAuthenticationHelp(helpMsgId, helpString);
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                        callBack.onAuthenticationSucceeded(result);
                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        callBack.onAuthenticationFailed();
                                    }
                                }, null);
                    }
                }
                else {
                    FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                    // 取消AuthenticationCallback回调
                    signal = new CancellationSignal();
                    if (fingerprintManager != null) {
                        // Only the platform path checks USE_FINGERPRINT itself. Without it,
                        // callBack gets -1 with a localized message, and no crypto key is touched.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                            callBack.onAuthenticationError(-1, ResourceUtil.getString(R.string.no_fingerprint_permission));
                            return;
                        }
                        CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
                        fingerprintManager.authenticate(cryptoObjectHelper.buildCryptoObject()
                                , signal, 0, new FingerprintManager.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                        callBack.onAuthenticationError(errMsgId, errString);
                                    }

                                    @Override
                                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                        callBack.onAuthenticationHelp(helpMsgId, helpString);
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                        callBack.onAuthenticationSucceeded(result);
                                    } // 解锁成功

                                    @Override  // 识别失败
                                    public void onAuthenticationFailed() {
                                        callBack.onAuthenticationFailed();
                                    }
                                }, null);
                    }
                }
            }
            // Exclusive with the branch above. On API 21 and 22 the same calls are made, and
            // CryptoObjectHelper is still constructed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isCompat){
                    FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
                    // 取消AuthenticationCallback回调
                    signal_v4 = new androidx.core.os.CancellationSignal();
                    if (fingerprintManager != null) {
                        CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
                        fingerprintManager.authenticate(cryptoObjectHelper.buildCryptoObject_v4()
                                , 0, signal_v4, new FingerprintManagerCompat.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                        callBack.onAuthenticationError(errMsgId, errString);
                                    }

                                    @Override
                                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                        callBack.onAuthenticationHelp(helpMsgId, helpString);
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                        callBack.onAuthenticationSucceeded(result);
                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        callBack.onAuthenticationFailed();
                                    }
                                }, null);
                    }
                }
                else {
                    FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                    // 取消AuthenticationCallback回调
                    signal = new CancellationSignal();
                    if (fingerprintManager != null) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                            callBack.onAuthenticationError(-1, ResourceUtil.getString(R.string.no_fingerprint_permission));
                            return;
                        }
                        CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
                        fingerprintManager.authenticate(cryptoObjectHelper.buildCryptoObject()
                                , signal, 0, new FingerprintManager.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                        callBack.onAuthenticationError(errMsgId, errString);
                                    }

                                    @Override
                                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                        callBack.onAuthenticationHelp(helpMsgId, helpString);
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                        callBack.onAuthenticationSucceeded(result);
                                    } // 解锁成功

                                    @Override  // 识别失败
                                    public void onAuthenticationFailed() {
                                        callBack.onAuthenticationFailed();
                                    }
                                }, null);
                    }
                }
            }
        } catch (Exception e){
            // Reports local failures with code -1 and the exception's toString() as the text, so
            // callers cannot tell them apart from the missing-permission case by code alone.
            callBack.onAuthenticationError(-1, e.toString());
        }
    }

    /**
     * Cancels whichever scans are active and nulls their signals. Calling it twice, or before any
     * authentication, therefore does nothing.
     */
    public void cancelAuthenticate() {
        if (signal != null) {
            signal.cancel();
            signal = null;
        }
        if (signal_v4 != null) {
            signal_v4.cancel();
            signal_v4 = null;
        }
    }

    /**
     * True on API 23 and above, false otherwise.
     */
    public boolean checkSDKThanM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else
            return false;
    }

    /**
     * Inverted sense: it returns true when building the crypto object throws, and false when it
     * succeeds or when the API level is below M. If CryptoObjectHelper finds its key permanently
     * invalidated, it deletes that key before rethrowing, so this returns true once. A second call
     * then generates a new key and returns false.
     */
    public boolean checkFingerInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Follows isCompat, so the result depends on whether a support check ran earlier
                // on this instance.
                if (isCompat)
                    new CryptoObjectHelper().buildCryptoObject_v4();
                else
                    new CryptoObjectHelper().buildCryptoObject();
                return false;
            } catch (Exception e) {
                return true;
            }
        } else
            return false;
    }

    public boolean checkFingerIsChange() {
        return false;
    }

    /**
     * Assigned in the constructor, and read only by getEarlyIdList.
     */
    SharedPreferences mSharedPreferences;

    public void setEarlyIdList(List<String> idList) {
    }

    public void clearEarlyIdList() {
    }

    /**
     * Reads a JSON string array stored under "fingerIdList" in the "fingerprint" preferences, where
     * FingerprintCore keeps it; null when none is stored.
     */
    public List<String> getEarlyIdList() {
        return JSON.parseArray(mSharedPreferences.getString("fingerIdList", null),
                String.class);
    }

    /**
     * Calls the hidden getEnrolledFingerprints and Fingerprint.getFingerId through reflection.
     * Each ID is returned as a decimal string, so enrolled IDs 12 and 345 give ["12", "345"]. A
     * reflection failure prints the stack trace and returns whatever was collected, possibly an
     * empty list.
     */
    public List<String> getFingerprintInfo() {
        List<String> fingerIdList = new ArrayList<>();
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        Class fingerprintManagerClass = FingerprintManager.class;
        try {
            // 这里是得到所有已经录入的指纹获取方法
            Method getEnrolledFingerprintsMethod = fingerprintManagerClass.getDeclaredMethod("getEnrolledFingerprints");
            List fingerList = (List) getEnrolledFingerprintsMethod.invoke(fingerprintManager);
            if (fingerList != null) {
                Class fingerprintClass = Class.forName("android.hardware.fingerprint.Fingerprint");
                // 这里是获取指纹id的方法
                Method getFingerIdMethod = fingerprintClass.getDeclaredMethod("getFingerId");
                for (int i = 0; i < fingerList.size(); ++i) {
                    Object fingerObj = fingerList.get(i);
                    // A null entry ends the scan early, so only the IDs before it are returned.
                    if (fingerObj == null)
                        return fingerIdList;
                    fingerIdList.add(String.valueOf((Integer) getFingerIdMethod.invoke(fingerObj)));
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return fingerIdList;
    }

    /**
     * 判断是否有指纹验证
     */
    public boolean hasFingerPrint() {
        // Reports enrolled fingerprints, not just hardware.
        boolean result = false;
        //判断是否大于等于6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
            //判断硬件是否支持指纹
            try {
                // Any exception from the compat manager counts as "no fingerprints" and sends
                // control to the platform fallback below.
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                    result = true;
                }
            } catch (Exception e){
                result = false;
            }
            if (!result) {
                // A missing USE_FINGERPRINT permission returns false at once, without consulting
                // the platform manager.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                FingerprintManager fingerprintManager1 = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager1 != null && fingerprintManager1.hasEnrolledFingerprints()) {
                    result = true;
                    // A platform-only success switches this instance to the platform API for
                    // authentication.
                    isCompat = false;
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                // On API 21 and 22 only the platform manager is asked. A hit there also clears
                // isCompat.
                if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                    result = true;
                    isCompat = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 判断系统是否有密码或者其他安全锁
     */
    public boolean isKeyguardSecure() {
        // True only on LOLLIPOP and above when a KeyguardManager exists and reports a secure lock
        // such as a PIN, pattern or password. Otherwise it returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                if (keyguardManager.isKeyguardSecure()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否支持指纹识别
     */
    public boolean supportFingerprint() {
        // Same flow as hasFingerPrint, except that it asks only whether hardware is detected, not
        // whether fingerprints are enrolled.
        boolean result = false;
        //判断是否大于等于6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
            //判断硬件是否支持指纹
            try {
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    result = true;
                }
            } catch (Exception e){
                result = false;
            }
            if (!result) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                FingerprintManager fingerprintManager1 = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager1 != null && fingerprintManager1.isHardwareDetected()) {
                    result = true;
                    // As in hasFingerPrint, success through the platform manager alone clears
                    // isCompat for later calls.
                    isCompat = false;
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    result = true;
                    isCompat = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
