/*
 * Shows a fingerprint icon that starts verification through FingerPrintControl when tapped.
 * Success or failure is recorded with ApSharePreferenceManager.openFingerPrint: success stores
 * true, and every failure path stores false. Failed attempts are counted on the control, and on
 * the fifth one verification is stopped with a lock-out message. onStart and onStop report to the
 * counting service from ServiceFactory, and onDestroy calls stopVerify.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galteno.common.ServiceFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;

public class FingerPrintActivity extends Activity implements View.OnClickListener {
    private ImageView ivFingerPrint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_layout);
        ivFingerPrint = findViewById(R.id.iv_finger_print);
        ivFingerPrint.setOnClickListener(this);
        // Created after the click listener is set, but before any click can arrive, so startFinger
        // always finds it.
        fingerPrintControl = new FingerPrintControl(this);
    }

    private FingerPrintControl fingerPrintControl;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_finger_print) {
            startFinger();
        }
    }

    /**
     * 可进行指纹验证
     */
    private void startFinger() {
        // An unsupported device gets only a toast, and the stored fingerprint setting is left
        // unchanged.
        if (!fingerPrintControl.isSupport()) {
            Toast.makeText(this, ResourceUtil.getString(R.string.this_device_not_support_fingerprint), Toast.LENGTH_SHORT).show();
        } else {
            fingerPrintControl.startVerify(new FingerPrintControl.VerifyCallBack() {
                @Override
                public void success(Object result) {
                    Toast.makeText(FingerPrintActivity.this,
                            getString(R.string.fingerprint_verification_success), Toast.LENGTH_SHORT).show();
                    // The only place in this activity that stores true for the fingerprint
                    // setting.
                    ApSharePreferenceManager.openFingerPrint(true);
                }

                @Override
                public void failed(int errorCode, String msg) {
                    switch (errorCode) {
                        case FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN:
                        case FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW:
                            // Forbidden and overflow codes show the number followed by the
                            // message. For example, 4406 with message "x" shows "4406x".
                            ApSharePreferenceManager.openFingerPrint(false);
                            Toast.makeText(FingerPrintActivity.this, errorCode + msg, Toast.LENGTH_SHORT).show();
                            break;
                        case FingerPrintCode.ERROR_AUTHENTICATION_FAIL:
                            // The count lives on fingerPrintControl, not here. If four failures
                            // are already stored, errors becomes 5 and the lock-out branch runs.
                            // Otherwise the new count is written back.
                            int errors = fingerPrintControl.getErrorTimes() + 1;
                            if (errors != 5) {
                                fingerPrintControl.setErrorTimes(errors);
                                fingerPrintControl.setErrorMsg(ResourceUtil.getString(R.string.fingerprint_password_error));
                                ApSharePreferenceManager.openFingerPrint(false);
                            } else
                                if (errors >= 5) {
                                    // At the fifth failure the count is not stored again, and
                                    // verification is stopped.
                                    fingerPrintControl.stopVerify();
                                    // 超过五次禁用
                                    Toast.makeText(FingerPrintActivity.this, ResourceUtil.getString(R.string.tip_fingerprint_locked), Toast.LENGTH_SHORT).show();
                                    ApSharePreferenceManager.openFingerPrint(false);
                                }
                            break;
                        default:
                            // Any code not listed above, including any from FingerPrintCode that
                            // are not handled here, shows the general exception toast.
                            ApSharePreferenceManager.openFingerPrint(false);
                            Toast.makeText(FingerPrintActivity.this, ResourceUtil.getString(R.string.tip_fingerprint_exception), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void close() {

                }
            });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        //计数
        ServiceFactory.getInstance().getCountlyService().onStart(this);
    }

    @Override
    protected void onStop() {
        ServiceFactory.getInstance().getCountlyService().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (fingerPrintControl != null) {
            // Null-checked, although onCreate always assigns the control before this can run.
            fingerPrintControl.stopVerify();
        }
        super.onDestroy();
    }
}
