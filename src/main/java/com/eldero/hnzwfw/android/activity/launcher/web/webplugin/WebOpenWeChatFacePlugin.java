/*
 * Handles "openWeChatFace": looks up a FaceVerify implementation, runs a non-registration
 * verification with the tencent identity type, and reports each of its four outcomes to the page
 * as a WebCallBackData string. If no FaceVerify is available it returns without calling the page's
 * callback at all.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;

public class WebOpenWeChatFacePlugin extends WebSimplePlugin {

    public static final String h5Even = "openWeChatFace";

    public static final String MESSAGE = "errormsg";

    public static final String RESULT_STATUS = "resultStatus";

    /**
     * Stored so the anonymous completion can reach it after verification finishes; a new event
     * replaces it.
     */
    private CallBackFunction mCallBackFunction;

    @Override
    public void handleEvent(Activity activity, String paramStr, CallBackFunction function) {
        FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
        if (faceVerify == null) {
            return;
        }
        mCallBackFunction = function;
        FaceParameters parameters = new FaceParameters();
        parameters.isRegister = false;
        parameters.identityType = FaceParameters.IdentityType.tencent;
        faceVerify.verifyFace(parameters, new FaceCompletion() {
            @Override
            public void onSuccess(String uid, boolean isRegister) {
                // Success sends resultStatus "3000", an empty message and the verified uid.
                WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().
                        add(RESULT_STATUS, "3000").
                        add(MESSAGE, "").
                        add("uid", uid).
                        build();
                mCallBackFunction.onCallBack(webCallBackData.WebCallBackData2String(), false);
            }

            @Override
            public void onCancel() {
                // Cancel and denied authorization send only a fixed message with no resultStatus,
                // so the page tells them apart by the message text.
                WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().
                        add(MESSAGE, "用户取消").
                        build();
                mCallBackFunction.onCallBack(webCallBackData.WebCallBackData2String(), false);
            }

            @Override
            public void onFailed(String resultStatus, String errMessage) {
                // Failure forwards the verifier's own status and message unchanged.
                WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().
                        add(MESSAGE, errMessage).
                        add(RESULT_STATUS, resultStatus).
                        build();
                mCallBackFunction.onCallBack(webCallBackData.WebCallBackData2String(), false);
            }

            @Override
            public void onDenyAuth() {
                WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().
                        add(MESSAGE, "用户拒绝授权").
                        build();
                mCallBackFunction.onCallBack(webCallBackData.WebCallBackData2String(), false);
            }
        });
    }
}
