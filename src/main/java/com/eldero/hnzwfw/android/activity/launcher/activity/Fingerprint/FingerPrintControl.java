/*
 * Checks whether a device can do fingerprint verification, runs one verification session behind a
 * modal dialog and reports the outcome to a callback the caller supplies. The constructor builds
 * both back ends (FingerPrint, and FingerprintCore wired to mResultListener), and each public
 * method picks one by SDK level. startVerify stores the callback, reports the first failed
 * precondition through failed, and otherwise shows FingerPrintDialog and starts the scan.
 * stopVerify is reached from the dialog's cancel listener or a lockout; it dismisses the dialog,
 * and releaseVerify then cancels both back ends and calls close.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.Log.LoggerFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.AppAgent;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.core.FingerprintCore;

import java.io.File;

/**
 * Front end for fingerprint verification. API 21–22 goes through FingerprintCore and API 23 and up
 * through FingerPrint. Every outcome reaches the caller through VerifyCallBack as one of the codes
 * 4401–4408, or -1 when FingerPrint cannot start the scan.
 */
public class FingerPrintControl {

    static final String TAG = "FingerPrintControl";
    Context context = null;
    /**
     * Created anew by each startVerify that passes its checks, so it stays null until then and
     * setErrorMsg called earlier would throw.
     */
    FingerPrintDialog dialog = null;
    /**
     * Used on API 23 and up, and also on API 21–22 as the source of the fingerprint info passed to
     * FingerprintCore in initEarlyIdList.
     */
    FingerPrint fingerPrint = null;
    private FingerprintCore mFingerprintCore;
    /**
     * Replaced on every startVerify; both result listeners and releaseVerify always use the most
     * recent one.
     */
    VerifyCallBack callBack = null;
    public static final int maxEx = 5;

    /**
     * Keeps every instance tied to a Context, which every method and both back ends need.
     */
    private FingerPrintControl() {
    }

    /**
     * Builds both back ends whatever the SDK level, so either can be used and FingerPrint can
     * supply fingerprint info to the API 21–22 path.
     */
    public FingerPrintControl(@NonNull Context context) {
        this.context = context;
        fingerPrint = new FingerPrint(this.context);
        initFingerprintCore();
    }

    /**
     * Reports root when an su binary exists at either of the two system paths; an exception while
     * checking counts as not rooted.
     */
    public boolean checkRoot() {
        boolean root = false;
        try {
            if ((new File("/system/bin/su").exists()) || (new File("/system/xbin/su").exists())) {
                root = true;
            }
        } catch (Exception e) {
        }
        return root;
    }

    /**
     * Below API 21 neither branch runs and nothing is cleared.
     */
    public void clearEarlyIdList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mFingerprintCore.clearEarlyIdList(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerPrint.clearEarlyIdList();
        }

    }

    /**
     * Reads the int "curEx" from the "fingerRecord" preferences, returning 0 when the key is
     * absent.
     */
    public int getErrorTimes() {
        return AppAgent.getInstance(context).getSharedPreferences("fingerRecord").getInt("curEx", 0);
    }

    /**
     * Both branches take the current info from FingerPrint.getFingerprintInfo; only the API 21–22
     * branch also needs the context.
     */
    public void initEarlyIdList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mFingerprintCore.setEarlyIdList(fingerPrint.getFingerprintInfo(), context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerPrint.setEarlyIdList(fingerPrint.getFingerprintInfo());
        }

    }

    /**
     * Below API 21 this falls through to FingerPrint's check, the same call used on API 23 and up.
     */
    public boolean isChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return mFingerprintCore.checkFingerIsChange(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return fingerPrint.checkFingerIsChange();
        }
        return fingerPrint.checkFingerIsChange();
    }

    /**
     * True only when the device is not rooted and the active back end's hardware and enrolled
     * checks both pass; unlike startVerify, the keyguard and changed-fingerprint checks are not
     * part of it.
     */
    public boolean isSupport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (checkRoot() || !mFingerprintCore.isHardwareDetected() || !mFingerprintCore.isHasEnrolledFingerprints()) {
                return false;
            }
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkRoot() || !fingerPrint.supportFingerprint() || !fingerPrint.hasFingerPrint()) {
                return false;
            }
            return true;
        }
        if (checkRoot() || !fingerPrint.supportFingerprint() || !fingerPrint.hasFingerPrint()) {
            return false;
        }
        return true;
    }

    /**
     * Each back end is cancelled only if it exists; for FingerprintCore this also runs onDestroy.
     * The callback's close runs last, so the caller hears close after any failed report from the
     * same lockout.
     */
    public void releaseVerify() {
        if (fingerPrint != null)
        fingerPrint.cancelAuthenticate();
        if (mFingerprintCore != null) {
            cancelFingerprintRecognition();
        }
        if (callBack != null) {
            callBack.close();
        }
    }

    public void setErrorTimes(int errorTimes) {}

    /**
     * Passes false so the message shakes; only valid after startVerify has created and shown the
     * dialog.
     */
    public void setErrorMsg(String msg) {
        dialog.setmessage(msg, false);
    }

    /**
     * Checks run in order root, hardware, keyguard, enrolled, then (API 23 and up only) changed
     * fingerprints, and the first failure returns before any dialog is built. For example, a
     * rooted device with no enrolled fingerprint gets only ERROR_ALREADLY_ROOT.
     */
    public void startVerify(@NonNull VerifyCallBack callBack) {
        this.callBack = callBack;
        if (checkRoot()) {
            callBack.failed(FingerPrintCode.ERROR_ALREADLY_ROOT, ResourceUtil.getString(R.string.root_can_not_verify_fingerprint));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!mFingerprintCore.isHardwareDetected()) {
                callBack.failed(FingerPrintCode.ERROR_NOT_SUPPORT_FP, ResourceUtil.getString(R.string.device_not_support_fingerprint));
                return;
            }
            if (!mFingerprintCore.isKeyguardSecure(context)) {
                callBack.failed(FingerPrintCode.ERROR_NON_KEYGUARD_SECURD, ResourceUtil.getString(R.string.device_is_not_protective_state));
                return;
            }
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                callBack.failed(FingerPrintCode.ERROR_NON_FINGER_PRINT, ResourceUtil.getString(R.string.device_didnt_input_fingerprint));
                return;
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fingerPrint.supportFingerprint()) {
                callBack.failed(FingerPrintCode.ERROR_NOT_SUPPORT_FP, ResourceUtil.getString(R.string.device_not_support_fingerprint));
                return;
            }
            if (!fingerPrint.isKeyguardSecure()) {
                callBack.failed(FingerPrintCode.ERROR_NON_KEYGUARD_SECURD, ResourceUtil.getString(R.string.device_is_not_protective_state));
                return;
            }
            if (!fingerPrint.hasFingerPrint()) {
                callBack.failed(FingerPrintCode.ERROR_NON_FINGER_PRINT, ResourceUtil.getString(R.string.device_didnt_input_fingerprint));
                return;
            }
            if (fingerPrint.checkFingerIsChange()) {
                callBack.failed(FingerPrintCode.ERROR_FINGER_PRINT_CHANGED, ResourceUtil.getString(R.string.fingerprint_has_changed_please_verify_again));
                return;
            }
        }
        // The cancel listener is reached by the cancel button, the back key and loss of window
        // focus, and each of them ends the session through stopVerify.
        dialog = new FingerPrintDialog(context);
        dialog.setOnCancleClickListener(new FingerPrintDialog.onCancleClickListener() {
            @Override
            public void onClick() {
                stopVerify();
            }
        });
        dialog.show();
        // Must follow show, because show runs the dialog's onCreate, which finds the message view
        // that setmessage writes to.
        dialog.setmessage(context.getString(R.string.check_finger_print),true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startFingerprintRecognition();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerPrint.authenticationFingerprint(new FingerPrint.MyAuthenticationCallBack() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // 7: temporary lockout, 9: permanent lockout, -1: FingerPrint could not start
                    // the scan. Other error codes produce no callback on this path.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                        // failed is reported before stopVerify, so the caller sees the lockout
                        // reason first and then close.
                        callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW, ResourceUtil.getString(R.string.try_too_many_times_frozen));
                        stopVerify();
                    }
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN, ResourceUtil.getString(R.string.try_too_many_times_disable));
                        stopVerify();
                    }
                    if (errorCode == -1) {
                        // Here the caller's code is -1 itself and the message is the error text
                        // from FingerPrint rather than a localized string.
                        callBack.failed(errorCode, String.valueOf(errString));
                        stopVerify();
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

                }

                @Override
                public void onAuthenticationSucceeded(Object result) {
                    LoggerFactory.getTraceLogger().debug("FingerprintManager ", "result: " + JSON.toJSONString(result));
                    setErrorTimes(0);
                    // Success dismisses the dialog without calling releaseVerify, so close is not
                    // delivered after a successful match.
                    callBack.success(result);
                    dialog.dismiss();
                }

                @Override
                public void onAuthenticationFailed() {
                    // A single non-matching finger is reported while the dialog stays open and
                    // stopVerify is not called, so failed can arrive several times in one session.
                    callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_FAIL, ResourceUtil.getString(R.string.fingerprint_auth_failed));
                }
            });
        }
    }

    /**
     * Safe to call before any dialog exists; in every case it goes on to release both back ends
     * and call close.
     */
    public void stopVerify() {
        if (dialog != null)
            dialog.dismiss();
        releaseVerify();
    }

    /**
     * Results for the API 21–22 path. As on the API 23 path, a lockout here also ends the session
     * through stopVerify.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess(FingerprintManager.AuthenticationResult result) {
            // As on the API 23 path, success dismisses the dialog without calling close.
            setErrorTimes(0);
            callBack.success(result);
            dialog.dismiss();
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            // helpId is not forwarded; the caller gets the same failure code and message for every
            // failed attempt.
            callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_FAIL, ResourceUtil.getString(R.string.fingerprint_auth_failed));
        }

        @Override
        public void onAuthenticateError(int errMsgId) {
            // 7: temporary lockout, 9: permanent lockout
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW, ResourceUtil.getString(R.string.try_too_many_times_frozen));
                stopVerify();
            }
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN, ResourceUtil.getString(R.string.try_too_many_times_disable));
                stopVerify();
            }
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {

        }
    };

    /**
     * Cancels the current scan and then runs onDestroy on FingerprintCore.
     */
    private void cancelFingerprintRecognition() {
        mFingerprintCore.cancelAuthenticate();
        if (mFingerprintCore != null) {
            mFingerprintCore.onDestroy();
        }
    }

    /**
     * The listener is attached once, at construction, so every API 21–22 result goes through
     * mResultListener and from it to whichever callBack is current.
     */
    private void initFingerprintCore() {
        mFingerprintCore = new FingerprintCore(context);
        mFingerprintCore.setFingerprintManager(mResultListener);
    }

    private void startFingerprintRecognition() {
        mFingerprintCore.startAuthenticate();
    }

    /**
     * success gets the platform result object, failed gets a code from 4401 to 4408 with a
     * localized message (or -1 with the exception text), and close follows a release.
     */
    public interface VerifyCallBack {
        /**
         * On API 23 and up the result is the object FingerPrint returns; on API 21–22 it is a
         * FingerprintManager.AuthenticationResult.
         */
        public void success(Object result);

        /**
         * Called either before any dialog, for a failed precondition, or during a session, where
         * it may repeat for each failed attempt.
         */
        public void failed(int errorCode, String errorMsg);

        /**
         * Sent only by releaseVerify, that is after a cancel, a lockout or an error code of -1.
         */
        public void close();
    }
}
