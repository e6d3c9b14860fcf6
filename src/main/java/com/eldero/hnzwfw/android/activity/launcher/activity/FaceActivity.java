/*
 * Provides a manual test screen for face verification in two separate steps. The face button
 * checks the name and ID-number fields, requests a certify URL and id through the
 * yss.user.faceRequest RPC, and passes them to the verification SDK. The SDK's "result" entry is
 * then shown in a text view. The check button sends a typed certifyId to yss.user.faceQuery and
 * reports the outcome in a toast. All RPC traffic goes through the shared RpcTool singleton, and
 * onCreate registers RpcClientFace on it before either button can start a call.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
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

import java.util.Map;

public class FaceActivity extends Activity {
    private EditText etCertNo;
    private EditText etName;
    private Button btnFace;
    private TextView tvCertifyId;
    private EditText etCertifyId;
    private Button btnCheck;
    private RpcTool rpcTool;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        // Holds the activity itself so the anonymous click listeners and RPC callbacks can build
        // toasts without qualifying the outer class.
        context = this;
        etCertNo = findViewById(R.id.et_certNo);
        etName = findViewById(R.id.et_name);
        btnFace = findViewById(R.id.btn_face);
        tvCertifyId = findViewById(R.id.tv_certifyid);
        etCertifyId = findViewById(R.id.et_certifyId);
        btnCheck = findViewById(R.id.btn_check);
        rpcTool = RpcTool.getInstance();
        // The face RPC client (faceRequest, faceQuery) is registered on the shared RpcTool before
        // any rpc call from this screen.
        rpcTool.addRpcClient(RpcClientFace.class);
        btnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and an empty name stops first. The ID number must then
                // be exactly 18 characters, so a 17- or 19-character entry shows the ID-number
                // toast and openFace is not reached.
                if (etName.getText().length() == 0) {
                    Toast.makeText(context,"请输入正确的姓名",Toast.LENGTH_SHORT).show();
                } else if (etCertNo.getText().length() == 0 || etCertNo.getText().length() != 18) {
                    Toast.makeText(context,"请输入正确的身份证号",Toast.LENGTH_SHORT).show();
                }else{
                    openFace();
                }
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, so any non-empty text is sent as the certifyId.
                if (etCertifyId.getText().length() == 0) {
                    Toast.makeText(context, "请输入正确的certifyId", Toast.LENGTH_SHORT).show();
                } else {
                    checkCertifyId();
                }
            }
        });
    }

    /**
     * Sends a default FaceRequestInfoReq. On success, it turns the server's certifyUrl and
     * certifyId into the map that getFace hands to the verification SDK.
     */
    private void openFace() {
        FaceRequestInfoReq info = new FaceRequestInfoReq();
        rpcTool.rpc("yss.user.faceRequest", info, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (response != null) {
                    // The fastjson object is written back to a JSON string so fastjson can bind it
                    // to the typed FaceRequestInfoResponse.
                    FaceRequestInfoResponse requestInfoResponse = JSONObject.parseObject(response.toJSONString(), FaceRequestInfoResponse.class);
                    if (requestInfoResponse != null) {
                        // A body errorCode of "0" marks success, and the SDK input uses the keys
                        // "url" and "certifyId", for example {"url": certifyUrl, "certifyId":
                        // certifyId}. Any other code shows the body's errorMsg instead.
                        if (TextUtils.equals(requestInfoResponse.getBody().errorCode, "0")) {
                            JSONObject requestInfo = new JSONObject();
                            requestInfo.put("url", requestInfoResponse.getBody().certifyUrl);
                            requestInfo.put("certifyId", requestInfoResponse.getBody().certifyId);
                            getFace(requestInfo);
                        } else {
                            Toast.makeText(context, requestInfoResponse.getBody().errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "返回为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // The RpcError is joined to the text through its toString, so the toast wording
                // depends on how RpcError renders itself.
                Toast.makeText(context, "rpc请求错误：" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The SDK is started on the framework's current top activity, not on this one. In the
     * callback, a non-empty "result" is shown and the view made visible, while a missing or empty
     * value hides the view again.
     */
    private void getFace(JSONObject requestInfo) {
        ServiceFactory.build().startService(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), requestInfo, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                if (!TextUtils.isEmpty(response.get("result"))) {
                    tvCertifyId.setText(response.get("result"));
                    tvCertifyId.setVisibility(View.VISIBLE);
                } else {
                    tvCertifyId.setVisibility(View.GONE);
                }
            }
        });
    }

    private void checkCertifyId() {
        FaceResultCheckReq info = new FaceResultCheckReq();
        info.certifyId = etCertifyId.getText().toString();
        rpcTool.rpc("yss.user.faceQuery", info, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (response != null) {
                    FaceResultResponse resultResponse = JSONObject.parseObject(response.toJSONString(), FaceResultResponse.class);
                    // Success is judged by the body's errorCode. With code "0", a toast appears
                    // only when passed is true and shows the body's toString, so a valid check
                    // that did not pass shows nothing.
                    if (TextUtils.equals(resultResponse.getBody().errorCode, "0")) {
                        if (resultResponse != null && resultResponse.getBody().passed) {
                            Toast.makeText(context, String.valueOf(resultResponse.getBody()), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context, resultResponse.getBody().errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "返回为空", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                Toast.makeText(context, "rpc请求错误：" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
