/*
 * Starts the government identity face check and turns its result into listener callbacks. The two
 * setters write static fields on `IdentityFaceEntryActivity`, which that activity reads when it
 * runs, so they must be called before `startFace`. `startFace` launches the entry activity for a
 * result from the top activity. It waits until the last activity has finished before decoding the
 * result extras into success, cancel or failure.
 */
package com.galteno.vendors.govidentityface;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.identityface.GovIdentityFaceService;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;

public class GovIdentityFaceServiceImpl implements GovIdentityFaceService {
    @Override
    public void setGovFaceParams(JSONObject faceParams) {
        // Static and shared by every later launch. It is serialized into the detection activity's
        // extras only when that activity starts.
        IdentityFaceEntryActivity.faceParams = faceParams;
    }

    @Override
    public void setMaxSizeOfGovFace(int size) {
        // Used as the compression argument when the cropped face is Base64 encoded, so it affects
        // only results produced after this call.
        IdentityFaceEntryActivity.compressSize = size;
    }

    @Override
    public void startFace(final GovFaceParams govFaceparams, final GovFaceResultListener govFaceResultListener) {
        Context context = ContextHolder.getContext();
        Intent intent = new Intent(context, IdentityFaceEntryActivity.class);
        intent.putExtra(IdentityFaceEntryActivity.GOV_FACE_PARAMS, govFaceparams);
        // The top activity must be a FragmentActivity, otherwise the cast throws before anything
        // is launched.
        ActivityResultHelper.init((FragmentActivity) TopActivityManager.getTopActivity()).startActivityForResult(intent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(final int resultCode, @Nullable final Intent data) {

                if (data != null) {
                    ToastUtils.showShort("人脸核验中，请稍等");
                }
                // Callbacks are held until the last activity is finished, so the listener fires
                // only after the face screens are gone.
                TopActivityManager.getInstance().listenLastActivityFinished(new TopActivityManager.OnLastActivityFinished() {
                    @Override
                    public void OnComplete() {
                        // Null data means the entry activity finished without setting a result,
                        // for example after camera permission was denied in `checkPermissions`. It
                        // is reported as failure code -1.
                        if (data == null) {
                            govFaceResultListener.onFail(-1, "未知错误");
                        } else {
                            // The success intent carries no RESULT extra, so it reads as 0 here,
                            // which matches neither the cancel code (1) nor the error code (2) and
                            // falls through to `onSuccess`. The Android result code is never
                            // checked.
                            int result = data.getIntExtra(IdentityFaceEntryActivity.RESULT, 0);
                            if (result == IdentityFaceEntryActivity.faceCancelCode) {
                                govFaceResultListener.onCancel();
                            } else if (result == IdentityFaceEntryActivity.faceErrorCode) {
                                String errorMsg = data.getStringExtra(IdentityFaceEntryActivity.RESULT_INFO);
                                // A null or empty message is replaced with the fallback text.
                                errorMsg = (errorMsg == null || "".equals(errorMsg)) ? "检测不到人脸，请不要在昏暗或背光下检测" : errorMsg;
                                // Present only when the entry activity took its default branch;
                                // other error paths leave it unset, so 0 is reported.
                                int cloudInternalErrorCode = data.getIntExtra(IdentityFaceEntryActivity.EXTRA_RESULT_CODE, 0);
                                govFaceResultListener.onFail(cloudInternalErrorCode, errorMsg);
                            } else {
                                govFaceResultListener.onSuccess(data.getStringExtra(IdentityFaceEntryActivity.SUCCESS_FILE), data.getStringExtra(IdentityFaceEntryActivity.SUCCESS_VERSION), data.getStringExtra(IdentityFaceEntryActivity.SUCCESS_FILE_HMAC));
                            }
                        }


                    }
                });
            }
        });
    }
}
