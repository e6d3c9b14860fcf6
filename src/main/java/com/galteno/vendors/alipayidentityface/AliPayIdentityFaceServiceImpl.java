/*
 * Runs face verification by starting IdentityFaceEntryActivity for a result, with the serializable
 * params as an extra. It then maps the returned RESULT extra to exactly one listener call:
 * onCancel, onFailed or onSuccess. The listener runs only after TopActivityManager reports that
 * the last activity has finished.
 */
package com.galteno.vendors.alipayidentityface;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.identityface.AliPayIdentityFaceService;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;

/**
 * 支付宝人脸识别服务实现
 */

public class AliPayIdentityFaceServiceImpl implements AliPayIdentityFaceService {

    @Override
    public void startFace(AlipayFaceParams params, final AlipayFaceResultListener alipayFaceResultListener) {
        Intent startIntent = new Intent(ContextHolder.getContext(), IdentityFaceEntryActivity.class);
        startIntent.putExtra(IdentityFaceEntryActivity.ALIPAY_FACE_PARAMS, params);
        ActivityResultHelper.init((FragmentActivity) TopActivityManager.getTopActivity()).startActivityForResult(startIntent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(final int resultCode, final Intent data) {
                TopActivityManager.getInstance().listenLastActivityFinished(new TopActivityManager.OnLastActivityFinished() {
                    @Override
                    public void OnComplete() {
                        // A missing RESULT extra yields 0, which matches neither faceCancelCode
                        // (1) nor faceErrorCode (2). The entry activity's finished and waiting
                        // paths return an empty intent, so they land in onSuccess.
                        int result = data.getIntExtra(IdentityFaceEntryActivity.RESULT, 0);
                        if (result == IdentityFaceEntryActivity.faceCancelCode) {
                            alipayFaceResultListener.onCancel();
                        } else if (result == IdentityFaceEntryActivity.faceErrorCode) {
                            // The status and message are the extras the entry activity sets
                            // together with faceErrorCode.
                            alipayFaceResultListener.onFailed(
                                    data.getStringExtra(IdentityFaceEntryActivity.ERROR_STATUS), // 错误码
                                    data.getStringExtra(IdentityFaceEntryActivity.ERROR_MESSAGE) // 错误信息
                            );
                        } else {
                            alipayFaceResultListener.onSuccess();
                        }
                    }
                });
            }
        });
    }


}
