/*
 * Exposes a Cordova action, startToWBCloundReflectionFaceVerify, that takes a name, an ID number
 * and a liveness type string. It checks camera and storage permissions, fetches signed session
 * parameters from the server through HNUserModel.requestTencentSaoLianUrl, and runs
 * WbCloudFaceVerifySdk with them. The SDK is driven in two stages: initSdk logs in with a Bundle
 * of input data and options, and only its onLoginSuccess starts the verification screen, whose
 * onFinish yields the result. All outcomes go back through CallbackContext.success as JSON with
 * resultStatus and msg keys, plus orderNo, userid and liveRate on success. Arguments, callback
 * context and reply map are fields shared by every step, so a new execute call overwrites them.
 */
package com.eldero.android.product.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CDVWBCloudReflectionFace extends BaseCordovaPlugin {

    /**
     * Replaced on every execute; the network and SDK callbacks reply through whatever is stored
     * here when they fire.
     */
    protected CallbackContext mCallbackContext;
    /**
     * Filled from args[0..2] by execute; facetype later picks the SDK mode in requestTencentFace
     * and must match one of the two strings checked there.
     */
    private String name,cardid,facetype;
    private JSONObject mjsonObject;//返回H5的数据
    private HNUserModel mUserModel = new HNUserModel();
    public static final String MESSAGE = "msg";
    public static final String RESULT_STATUS = "resultStatus";
    /**
     * Every reply is built from this map; the success reply adds its extra keys to a copy.
     * Keys are only ever overwritten, never removed.
     */
    private Map<String, String> resultmap = new HashMap<>();

    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {

        // Handles no action; the three-argument execute below does the work.
        return false;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;

        if ("startToWBCloundReflectionFaceVerify".equals(action)) {
            name = args.getString(0);
            cardid = args.getString(1);
            // A third argument is required; a missing one makes getString throw JSONException out
            // of execute before anything is queued.
            facetype = args.getString(2);
            // Posted to the UI thread; execute returns true right away and the result arrives
            // later through mCallbackContext.
            cordova.getActivity().runOnUiThread(this::starthumanface);
        } else {
            // Unknown actions return false, which Cordova reports to the page as an invalid
            // action.
            return false;
        }
        return true;
    }

    /**
     * When either permission is missing, requestPremission asks for both and re-enters this method
     * on a grant, which checks again before going on.
     */
    public void starthumanface(){
        //判断权限是否通过 APP端和H5分别有权限校验
        if (cordova.hasPermission(Manifest.permission.CAMERA)&&cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){

            starthumanfaceByNameID();
        }else {
            requestPremission();
        }

    }
    /**
     * 拍照实名认证
     */
    public void starthumanfaceByNameID() {
        // Replies 4004 before any network call when name is blank or cardid fails CheckIDCard.
        if (!StringUtils.isTrimEmpty(name) && CheckIDCard.checkIsIdCard(cardid)) {
            requestTencentFace();
        } else {

            resultmap.put(RESULT_STATUS, "4004");
            resultmap.put(MESSAGE, "姓名或身份证异常");
            mjsonObject = new JSONObject(resultmap);
            mCallbackContext.success(mjsonObject);
        }
    }

    /**
     * 腾讯人脸识别
     */
    public void requestTencentFace(){
        // Repeats the check from starthumanfaceByNameID; if it fails here the reply uses 4000
        // rather than 4004.
        if (!StringUtils.isTrimEmpty(name) && CheckIDCard.checkIsIdCard(cardid)) {
            // Uses a fresh HNUserModel instance, not the mUserModel field.
            new HNUserModel().requestTencentSaoLianUrl(name, cardid).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {

                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        // getJSONObject throws when data is absent, sending control to the catch
                        // with 4000; the fields below default to empty strings, so missing ones
                        // reach the SDK as "" instead of failing here.
                        final JSONObject data = jsonObject.getJSONObject("data");
                        String face_id = data.optString("face_id","");
                        String agreement_no = data.optString("agreement_no","");
                        String open_api_app_id = data.optString("open_api_app_id","");
                        String open_api_app_version = data.optString("open_api_app_version","");
                        String open_api_nonce = data.optString("open_api_nonce","");
                        String open_api_user_id = data.optString("open_api_user_id","");
                        String open_api_sign = data.optString("open_api_sign","");
                        String key_licence = data.optString("key_licence", "");

                        // WBFaceVerifyLivingType_Action gives Mode.ACT and
                        // WBFaceVerifyLivingType_Light gives Mode.REFLECTION; any other value
                        // replies 3000 without starting the SDK, after the server request has
                        // already been made.
                        switch (facetype){
                            case "WBFaceVerifyLivingType_Action"://动作活体
                                openCloudFaceService(FaceVerifyStatus.Mode.ACT,open_api_app_id,agreement_no,open_api_nonce,open_api_sign,face_id,open_api_app_version,open_api_user_id,key_licence);
                                break;
                            case "WBFaceVerifyLivingType_Light"://静默活体
                                openCloudFaceService(FaceVerifyStatus.Mode.REFLECTION,open_api_app_id,agreement_no,open_api_nonce,open_api_sign,face_id,open_api_app_version,open_api_user_id,key_licence);
                                break;
                            default:
                                resultmap.put(RESULT_STATUS, "3000");
                                resultmap.put(MESSAGE, "活体类型参数有误");
                                mjsonObject = new JSONObject(resultmap);
                                mCallbackContext.success(mjsonObject);
                                break;
                        }

                    } catch (JSONException e) {
                        //解析异常
                        resultmap.put(RESULT_STATUS, "4000");
                        resultmap.put(MESSAGE, "接口获取参数异常");
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    //请求异常
                    resultmap.put(RESULT_STATUS, "4000");
                    resultmap.put(MESSAGE, "接口获取参数异常");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.success(mjsonObject);
                }
            });
        } else {

            resultmap.put(RESULT_STATUS, "4000");
            resultmap.put(MESSAGE, "姓名或身份证异常");
            mjsonObject = new JSONObject(resultmap);
            mCallbackContext.success(mjsonObject);
        }
    }

    /**
     * 腾讯活体
     * @param mode
     * @param open_api_app_id
     * @param agreement_no
     * @param open_api_nonce
     * @param open_api_sign
     * @param face_id
     * @param open_api_app_version
     * @param open_api_user_id
     * @param key_licence
     */
    public void openCloudFaceService(FaceVerifyStatus.Mode mode, String open_api_app_id,String agreement_no,String open_api_nonce,String open_api_sign, String face_id, String open_api_app_version,String open_api_user_id,String key_licence) {
        //初始化sd需要的参数
        Bundle bundle = new Bundle();
        // InputData takes its arguments by position (face_id, agreement_no, app id, app version,
        // nonce, user id, sign, mode, licence), an order unlike this method's parameters, so
        // editing either list must keep each value in its slot.
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                face_id,
                agreement_no,
                open_api_app_id,
                open_api_app_version,
                open_api_nonce,
                open_api_user_id,
                open_api_sign,
                mode,
                key_licence));
        bundle.putBoolean("showSuccessPage",false);//SDK 是否显示成功页面
        bundle.putBoolean("showFailPage",true);//SDK 是否显示失败页面
        bundle.putString("colorMode", "black");// black:黑色主题 white:白色主题
        bundle.putBoolean("videoUpload",true);// SDK 是否上传视频
        bundle.putBoolean("enableCloseEyes",false);// 是否启用眨眼活体检测
        bundle.putBoolean("playVoice",true); //  是否播放提示音
        bundle.putString("compareType","idCard"); // 人脸比对类型：身份证头像校验

        // initSdk reports asynchronously; the verification screen starts only from onLoginSuccess,
        // so a failed login never shows it.
        WbCloudFaceVerifySdk.getInstance().initSdk(cordova.getActivity(), bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                //登录成功拉起sdk
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(cordova.getActivity(), new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null){
                            if (result.isSuccess()){
                                //成功返回
                                resultmap.put(RESULT_STATUS, "2000");
                                resultmap.put(MESSAGE, "检测成功");
                                Map<String, String> successmap = new HashMap<>(resultmap);
                                successmap.put("orderNo", result.getOrderNo());
                                // userid is the open_api_user_id from the server response, not the
                                // cardid sent by the page.
                                successmap.put("userid", open_api_user_id);
                                successmap.put("liveRate", result.getLiveRate());
                                mjsonObject = new JSONObject(successmap);
                                mCallbackContext.success(mjsonObject);

                            }else{

                                // A failed result replies 4000 with the SDK's reason when an error
                                // object exists; e.g. an error whose getReason() is r gives
                                // {resultStatus:4000, msg:r}.
                                WbFaceError error = result.getError();
                                resultmap.put(RESULT_STATUS, "4000");
                                if (error != null){
                                    //错误信息回显
                                    resultmap.put(MESSAGE, error.getReason());

                                }else{
                                    resultmap.put(MESSAGE, "sdk返回error为空！");
                                }
                                mjsonObject = new JSONObject(resultmap);
                                mCallbackContext.success(mjsonObject);
                            }
                        }else{
                            // A null result still gets a 4000 reply, so the page always hears back
                            // once onFinish is called.
                            resultmap.put(RESULT_STATUS, "4000");
                            resultmap.put(MESSAGE, "sdk返回结果为空！");
                            mjsonObject = new JSONObject(resultmap);
                            mCallbackContext.success(mjsonObject);
                        }

                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError e) {

                // Login failure reports 4000 with the SDK's reason, or a fixed text when the error
                // object is null.
                if (e != null){
                    resultmap.put(RESULT_STATUS, "4000");
                    resultmap.put(MESSAGE, e.getReason());
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.success(mjsonObject);
                }else{
                    resultmap.put(RESULT_STATUS, "4000");
                    resultmap.put(MESSAGE, "dk返回error为空！");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.success(mjsonObject);
                }
            }
        });
    }
    /**
     * 请求相机权限
     */
    @SuppressLint("CheckResult")
    public void requestPremission() {
        // Asks for both permissions in one prompt; RxPermissions emits true only when all are
        // granted. On denial only a toast is shown and mCallbackContext is not called.
        new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        starthumanface();
                    }else{
                        ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                    }
                });
    }

    /**
     * 添加了登录页面登录的回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on request code 1122 returning RESULT_OK; being logged in is judged by a
        // non-empty userinfo string in the user_info SPUtils store.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {//登录
            if (TextUtils.isEmpty(SPUtils.init("user_info").getString("userinfo", ""))) {
                // This reply is a plain string, not the resultStatus and msg object used
                // elsewhere.
                mCallbackContext.success("未登录");
            } else {
                // Restarts the whole flow, permission check included, with the name, cardid and
                // facetype already stored.
                starthumanface();
            }

        }
    }
}
