/*
 * Wraps the framework fingerprint API for one caller at a time. Set a result listener with
 * setFingerprintManager, then call startAuthenticate; the scan can be stopped with
 * cancelAuthenticate, and onDestroy stops it and drops the listener. The same object can also
 * record the ids of the enrolled fingerprints in preferences. checkFingerIsChange later compares
 * those ids with the current enrollment, read through reflection. Every capability query returns
 * false when the service is missing or the system throws a SecurityException.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.core;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统指纹识别（FingerprintManager）：系统没有指纹服务时（Android 6.0 以下）视为不支持。
 * 录入指纹的 id 列表存在 "fingerprint" 偏好中，用于判断指纹是否变更
 */
@SuppressLint("MissingPermission")
public class FingerprintCore {

    /**
     * The host receives results through these calls. A help message and a finger that does not
     * match both come through onAuthenticateFailed, and a non-match passes 0.
     */
    public interface IFingerprintResultListener {
        void onAuthenticateSuccess(FingerprintManager.AuthenticationResult result);

        void onAuthenticateFailed(int helpId);

        void onAuthenticateError(int errMsgId);

        void onStartAuthenticateResult(boolean isSuccess);
    }

    private final Context context;
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private IFingerprintResultListener resultListener;

    public FingerprintCore(Context context) {
        // The application context is kept so this object does not hold on to an activity.
        this.context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 the manager stays null, and every check then reports no support.
            fingerprintManager = (FingerprintManager) this.context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    public void setFingerprintManager(IFingerprintResultListener listener) {
        this.resultListener = listener;
    }

    public boolean isHardwareDetected() {
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isHasEnrolledFingerprints() {
        try {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Uses the context that is passed in, not the stored one.
     */
    public boolean isKeyguardSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    public void startAuthenticate() {
        // Without a manager or a listener nothing starts; a listener, if set, is told the start
        // failed.
        if (fingerprintManager == null || resultListener == null) {
            if (resultListener != null) {
                resultListener.onStartAuthenticateResult(false);
            }
            return;
        }
        // Each start gets a fresh signal, which is what cancelAuthenticate later cancels.
        cancellationSignal = new CancellationSignal();
        try {
            // No crypto object, flags 0 and a null handler, so callbacks come on the main looper.
            fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (resultListener != null) {
                        resultListener.onAuthenticateError(errorCode);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    resultListener.onAuthenticateFailed(helpCode);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    resultListener.onAuthenticateSuccess(result);
                }

                @Override
                public void onAuthenticationFailed() {
                    resultListener.onAuthenticateFailed(0);
                }
            }, null);
            // Reports success as soon as authenticate returns, before any finger is read.
            resultListener.onStartAuthenticateResult(true);
        } catch (SecurityException e) {
            resultListener.onStartAuthenticateResult(false);
        }
    }

    public void cancelAuthenticate() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Cleared so that a second cancel, or onDestroy after a cancel, does nothing.
            cancellationSignal = null;
        }
    }

    public void onDestroy() {
        cancelAuthenticate();
        // Once the listener is dropped, error callbacks that arrive late are ignored.
        resultListener = null;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("fingerprint", Context.MODE_PRIVATE);
    }

    /**
     * 保存当前录入的指纹 id 列表
     */
    public void setEarlyIdList(List<String> idList, Context context) {
        // Stored as a JSON array string under "fingerIdList" in the "fingerprint" preferences.
        preferences(context).edit().putString("fingerIdList", JSON.toJSONString(idList)).apply();
    }

    public void clearEarlyIdList(Context context) {
        preferences(context).edit().remove("fingerIdList").apply();
    }

    /**
     * 与保存的列表相比指纹是否变更；未保存过视为未变更
     */
    public boolean checkFingerIsChange(Context context) {
        // Nothing saved yet counts as unchanged.
        String saved = preferences(context).getString("fingerIdList", null);
        if (saved == null) {
            return false;
        }
        // List.equals compares order too, so a saved ["1","2"] against enrolled ["2","1"] counts
        // as changed. If reading the enrolled ids fails, the empty list means any non-empty saved
        // list counts as changed.
        return !JSON.parseArray(saved, String.class).equals(getEnrolledIds());
    }

    /**
     * 已录入指纹的 id（系统隐藏接口 getEnrolledFingerprints / getFingerId）
     */
    private List<String> getEnrolledIds() {
        List<String> ids = new ArrayList<>();
        if (fingerprintManager == null) {
            return ids;
        }
        try {
            // Calls the hidden getEnrolledFingerprints through reflection and reads each entry's
            // getFingerId as a string.
            List<?> fingers = (List<?>) FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints").invoke(fingerprintManager);
            if (fingers != null) {
                Method getFingerId = Class.forName("android.hardware.fingerprint.Fingerprint").getDeclaredMethod("getFingerId");
                for (Object finger : fingers) {
                    ids.add(String.valueOf(getFingerId.invoke(finger)));
                }
            }
        } catch (Exception e) {
            // A failure partway through keeps the ids collected so far.
            e.printStackTrace();
        }
        return ids;
    }
}
