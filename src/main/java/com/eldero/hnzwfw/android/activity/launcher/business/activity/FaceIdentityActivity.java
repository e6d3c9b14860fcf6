/*
 * Runs a face-verification flow and, when the backend confirms a pass, opens the H5 page given to
 * intent with the verification id added to its query string. onCreate registers RpcClientFace and
 * calls startFace, which fetches a certify URL and id over RPC. getFace hands these to the
 * verification SDK, and on result status 9000 checkCertifyId asks the backend whether the check
 * passed. Errors show a toast and finish the activity. A pass sets hasCheckResult, so the activity
 * closes the next time it resumes.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;

import java.util.Map;

public class FaceIdentityActivity extends Activity {
    /**
     * Target page, set statically by intent before launch; getFace appends the certifyId parameter
     * to this field in place.
     */
    public static String url;

    private RpcTool rpcTool;
    /**
     * Stored by startFace and read later, both to extend url and to build the faceQuery request.
     */
    private String certifyId;

    public static void intent(Activity activity,String pUrl) {
        url=pUrl;
        activity.startActivity(new Intent(activity, FaceIdentityActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_face);
        rpcTool=RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFace.class);
        startFace();
    }

    int count=0;
    /**
     * Set only after the backend reports a pass. onResume then finishes the activity once the user
     * comes back from the opened page.
     */
    boolean hasCheckResult=false;
    @Override
    protected void onResume() {
        super.onResume();
        if(hasCheckResult){
            finish();
        }
    }

    private Context getContext(){
        return getApplicationContext();
    }

    /**
     * Shows the message as a toast using the application context, then ends the activity, so each
     * error path leaves the flow.
     */
    private void handleError(String errMsg){
        Toast.makeText(getContext(),errMsg,Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Requests certify data with an empty FaceRequestInfoReq. Success needs header errorCode "0"
     * and success true; the certify URL and certifyId are then packed into the JSON that getFace
     * passes on. A null response takes no further step.
     */
    private void startFace(){
        FaceRequestInfoReq info=new FaceRequestInfoReq();
        rpcTool.rpc("yss.user.faceRequest", info, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if(response!=null){
                    FaceRequestInfoResponse requestInfoResponse = JSONObject.parseObject(response.toJSONString(), FaceRequestInfoResponse.class);
                    if(requestInfoResponse!=null){
                        boolean success = requestInfoResponse.success;
                        if(TextUtils.equals(requestInfoResponse.getHeader().errorCode,"0")&&success){
                            JSONObject requestInfo=new JSONObject();
                            requestInfo.put("url",requestInfoResponse.getBody().certifyUrl);
                            requestInfo.put("certifyId",requestInfoResponse.getBody().certifyId);
                            certifyId=requestInfoResponse.getBody().certifyId;
                            getFace(requestInfo);
                        }else {
                            String errorMsg = requestInfoResponse.getHeader().errorMsg;
                            handleError(errorMsg);
                        }
                    }else{
                        handleError("返回为空");
                    }
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                handleError("rpc请求错误："+error.getMessage());
            }
        });
    }
    /**
     * Starts the SDK service from the framework's top activity rather than from this activity.
     * Only resultStatus "9000" continues; any other status goes to handleError, and a null map or
     * a missing status is ignored.
     */
    private void getFace(JSONObject requestInfo){
        ServiceFactory.build().startService(
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(),
                requestInfo, new ICallback() {
                    @Override
                    public void onResponse(Map<String, String> response) {
                        if(response!=null){
                            if(response.get("resultStatus")!=null){
                                switch (response.get("resultStatus")){
                                    case "9000":
                                        if(!TextUtils.isEmpty(url)){
                                            // For example, page.html?a=1 becomes
                                            // page.html?a=1&certifyId=X, and page.html becomes
                                            // page.html?certifyId=X.
                                            if(url.contains("?")){
                                                url+="&certifyId="+certifyId;
                                            }else {
                                                url+="?certifyId="+certifyId;
                                            }
                                            checkCertifyId(url);
                                        }else {
                                            handleError("跳转链接有误");
                                        }
                                        break;
                                    default:
                                        handleError("人脸识别未通过");
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Queries the result for the stored certifyId. Only errorCode "0" together with success true
     * and body.passed true opens url; every other answer goes through handleError.
     */
    private void checkCertifyId(final String url){
        FaceResultCheckReq info=new FaceResultCheckReq();
        info.certifyId=certifyId;
        rpcTool.rpc("yss.user.faceQuery", info, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                Log.i("FaceIdentity", "onSuccess: "+response );
                if(response!=null){
                    FaceResultResponse resultResponse = JSONObject.parseObject(response.toJSONString(),FaceResultResponse.class);
                    String errorCode = resultResponse.getHeader().errorCode;
                    boolean success = resultResponse.success;
                    if(errorCode.equals("0")&&success){
                        boolean passed = resultResponse.getBody().passed;
                        if(passed){
                            Toast.makeText(getContext(),"人脸识别通过",Toast.LENGTH_SHORT).show();
                            hasCheckResult=true;
                            // The activity stays open behind the page; onResume finishes it
                            // because hasCheckResult is now set.
                            H5Util.openView(url);
                            //识别成功
                        }else {
                            //识别不成功
                            handleError("人脸识别未通过");
                        }
                    }else {
                        String errorMsg = resultResponse.getHeader().errorMsg;
                        handleError(errorMsg);
                    }
                }else{
                    handleError("查询人脸结果返回为空");
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                handleError("rpc请求错误："+error);
            }
        });
    }
}
