/*
 * Runs face verification automatically as soon as the screen opens. It requests a certify URL and
 * id from yss.user.faceRequest using the stored certificate type and saves the certifyId. If the
 * server already reports the user as passed, it goes straight to the appUserCertinfo H5 page.
 * Otherwise it launches the verification SDK and afterwards queries yss.user.faceQuery with the
 * saved id. Success on either path sets hasCheckResult so onResume finishes the activity when the
 * user returns, and every error path shows a toast and finishes at once through handleError.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.FaceRequestInfoReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.FaceResultCheckReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.FaceRequestInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.FaceResultResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientFace;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;

import java.util.Map;

public class IdentityFaceActivity extends Activity {

    private RpcTool rpcTool;

    int count = 0;
    private String certifyId;
    /**
     * Set only alongside opening the H5 page, so coming back to this screen afterwards closes it.
     */
    boolean hasCheckResult = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_face);
        rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFace.class);
        startFace();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the flag is still false because the RPC answers
        // asynchronously, so the activity stays open until a result arrives.
        if (hasCheckResult){
            finish();
        }
    }

    /**
     * Uses the application context so toasts do not depend on this activity, which handleError
     * finishes right after showing one.
     */
    private Context getContext(){
        return getApplicationContext();
    }

    private void handleError(String errMsg) {
        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void startFace() {

        // Certificate data comes from the "certsInfo" preference store, and a missing "btype" is
        // sent as an empty bizId.
        APSharedPreferences certTypeNameSP = SharedPreferencesManager.getInstance(this, "certsInfo");

        FaceRequestInfoReq info = new FaceRequestInfoReq();
        info.channel = "yssApp";
        info.scene = "yssApp";
        info.bizId = certTypeNameSP.getString("btype", ""); //用户证件类型

        rpcTool.rpc("yss.user.faceRequest", info, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (response != null) {
                    FaceRequestInfoResponse requestInfoResponse = JSONObject.parseObject(response.toJSONString(), FaceRequestInfoResponse.class);
                    if (requestInfoResponse != null) {
                        boolean success = requestInfoResponse.success;
                        // Success here needs both the header errorCode "0" and the top-level
                        // success flag. On failure, the header's errorMsg is shown, not the
                        // body's.
                        if (TextUtils.equals(requestInfoResponse.getHeader().errorCode, "0") && success) {
                            JSONObject requestInfo = new JSONObject();
                            requestInfo.put("url", requestInfoResponse.getBody().certifyUrl);
                            requestInfo.put("certifyId", requestInfoResponse.getBody().certifyId);
                            certifyId = requestInfoResponse.getBody().certifyId;
                            // Stores the certifyId under the key "certifyId" in the "faceInfo"
                            // preference store. apply() writes it asynchronously.
                            APSharedPreferences certifyIdSP = SharedPreferencesManager.getInstance(IdentityFaceActivity.this, "faceInfo");
                            certifyIdSP.putString("certifyId", certifyId);
                            certifyIdSP.apply();
                            // When the server already reports passed, the SDK step is skipped and
                            // the user goes straight to the appUserCertinfo H5 page.
                            if (!requestInfoResponse.body.passed){
                                getFace(requestInfo);
                            }else{
                                H5Util.getH5UrlInfo(IdentityFaceActivity.this, "appUserCertinfo");
                                hasCheckResult = true;
                            }

                        } else {
                            String errorMsg = requestInfoResponse.getHeader().errorMsg;
                            handleError(errorMsg);
                        }
                    } else {
                        handleError("返回为空");

                    }
                } else {
                    handleError("返回为空");
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                handleError("rpc请求错误：" + error.getMessage());
            }
        });
    }


    private void getFace(JSONObject requestInfo) {
        ServiceFactory.build().startService(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), requestInfo, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                // The SDK's response map is not inspected, so whatever the SDK reports, the server
                // is asked for the result of the certifyId kept from startFace.
                checkCertifyId();
            }
        });
    }

    private void checkCertifyId() {
        FaceResultCheckReq info = new FaceResultCheckReq();
        info.certifyId = certifyId;
        rpcTool.rpc("yss.user.faceQuery", info, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (response != null) {
                    FaceResultResponse resultResponse = JSONObject.parseObject(response.toJSONString(), FaceResultResponse.class);
                    // Passing needs the header errorCode "0", success true and the body's passed
                    // true. If passed is false, the screen finishes with a failure toast, and any
                    // other code shows the header's errorMsg.
                    String errorCode = resultResponse.getHeader().errorCode;
                    boolean success = resultResponse.success;
                    if (errorCode.equals("0") && success) {
                        boolean passed = resultResponse.getBody().passed;
                        if (passed) {
                            Toast.makeText(getContext(), "人脸识别通过", Toast.LENGTH_SHORT).show();
                            // The flag is set before the H5 page opens, so the resume that follows
                            // finishes this activity.
                            hasCheckResult = true;
                            H5Util.getH5UrlInfo(IdentityFaceActivity.this, "appUserCertinfo");
                        }else{
                            handleError("人脸识别未通过");
                        }
                    }else{
                        String errorMsg = resultResponse.getHeader().errorMsg;
                        handleError(errorMsg);
                    }
                }
                else {
                    handleError("查询人脸结果返回为空");
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                handleError("rpc请求错误：" + error);
            }
        });
    }
}
