/*
 * Takes verification inputs out of DataHolder, submits them through FaceManager according to
 * identityType, and returns the outcome to the caller as Intent extras. govIam goes through
 * beforeGovFaceVerify; NCIDAS with mode R08 or R09 polls by certifyId, other NCIDAS modes go
 * through beforeNcidasFaceVerify; any other type fails at once with 999. The cancel button, back
 * press and every FaceManager callback all end in finishWith, which lets only the first call set
 * the result and finish. The result code is RESULT_OK in every case, so callers must read isPass
 * and errorCode.
 */
package com.galteno.hyb.common.moduleimp.face.IdentityCheck;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galteno.baselib.utils.DataHolder;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.hyb.common.moduleimp.face.FaceManager;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.request.FaceResultCheckReq;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;

/**
 * 核验结果页：把人脸采集（政务 govIam）或网证（NCIDAS）的结果提交服务端核验。
 * 输入经 DataHolder 传入（identityType、ncidasMode、t1、certifyId、finalHash、pictureFile、
 * pictureControlsVersion、certPwdData、idCardAuthData、isRegister）；
 * 结果以 isPass、certifyId、errorCode、errorMessage 返回，用户取消时 errorCode 为 996。
 */
public class HybIdentityCheckActivity extends BaseActivity {
    public static final String ERROR_CANCEL = "996";

    private TextView tvStatus;
    private boolean finished;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hyb_identity_check_floors;
    }

    @Override
    protected void init() {
        tvStatus = findViewById(R.id.tv_identity_check_status);
        findViewById(R.id.btn_identity_check_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finishWith(false, null, ERROR_CANCEL, getString(R.string.identity_check_cancel_floors));
            }
        });
        startCheck();
    }

    private void startCheck() {
        // Every key is read with getAndRemove before any check, even those unused on the chosen
        // path, so no input is left behind in the holder whichever way this ends.
        DataHolder holder = DataHolder.getInstance();
        String identityType = holder.getAndRemove("identityType");
        String ncidasMode = holder.getAndRemove("ncidasMode");
        String t1 = holder.getAndRemove("t1");
        final String certifyId = holder.getAndRemove("certifyId");
        String finalHash = holder.getAndRemove("finalHash");
        Boolean isRegister = holder.getAndRemove("isRegister");
        FaceResultCheckReq req = new FaceResultCheckReq();
        req.certifyId = certifyId;
        req.pictureFile = holder.getAndRemove("pictureFile");
        req.pictureControlsVersion = holder.getAndRemove("pictureControlsVersion");
        req.certPwdData = holder.getAndRemove("certPwdData");
        req.idCardAuthData = holder.getAndRemove("idCardAuthData");

        // A missing certifyId counts as no data and returns code 999 with a null certifyId.
        if (TextUtils.isEmpty(certifyId)) {
            finishWith(false, null, "999", getString(R.string.identity_check_no_data_floors));
            return;
        }
        tvStatus.setText(R.string.identity_check_running_floors);
        FaceCompletion completion = new FaceCompletion() {
            @Override
            public void onSuccess(String id, boolean isImmediately) {
                // Success falls back to the input certifyId when FaceManager supplies none.
                finishWith(true, TextUtils.isEmpty(id) ? certifyId : id, null, null);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                finishWith(false, certifyId, errorCode, errorMessage);
            }

            @Override
            public void onCancel() {
                finishWith(false, certifyId, ERROR_CANCEL, getString(R.string.identity_check_cancel_floors));
            }

            // A denied authorization is reported the same way as a user cancel, code 996.
            @Override
            public void onDenyAuth() {
                finishWith(false, certifyId, ERROR_CANCEL, getString(R.string.identity_check_cancel_floors));
            }
        };
        FaceManager faceManager = new FaceManager();
        if ("govIam".equals(identityType)) {
            // A null isRegister counts as false.
            faceManager.beforeGovFaceVerify(finalHash, t1, req, isRegister != null && isRegister, completion);
        } else if ("NCIDAS".equals(identityType)) {
            if ("R08".equals(ncidasMode) || "R09".equals(ncidasMode)) {
                faceManager.startNcidasAuthRoundPolling(certifyId, completion);
            } else {
                // NCIDAS non-polling modes get an empty string instead of a null hash, while
                // govIam receives finalHash as it is.
                faceManager.beforeNcidasFaceVerify(finalHash == null ? "" : finalHash, t1, req, completion);
            }
        } else {
            finishWith(false, certifyId, "999", getString(R.string.identity_check_no_data_floors));
        }
    }

    private void finishWith(boolean isPass, String certifyId, String errorCode, String errorMessage) {
        // Cancel, back press and the asynchronous FaceManager callbacks can each reach here; the
        // flag makes the first outcome the one returned and ignores later calls.
        if (finished) {
            return;
        }
        finished = true;
        Intent data = new Intent();
        data.putExtra("isPass", isPass);
        data.putExtra("certifyId", certifyId);
        data.putExtra("errorCode", errorCode);
        data.putExtra("errorMessage", errorMessage);
        // RESULT_OK is used for failure and cancel too; the extras carry the actual outcome.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        finishWith(false, null, ERROR_CANCEL, getString(R.string.identity_check_cancel_floors));
    }
}
