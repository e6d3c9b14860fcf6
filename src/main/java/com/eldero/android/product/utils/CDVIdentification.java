/*
 * Exposes a Cordova action, faceIdentification, that takes a name and an ID number from the web
 * page and makes sure camera and storage permissions are granted. It then asks the server through
 * HNUserModel.requestSaoLianUrl for a verification url and certifyId, and hands them to the verify
 * SDK's ServiceFactory. Every outcome, failures included, goes back through
 * CallbackContext.success as a JSON object with resultStatus and msg keys, so the page must branch
 * on resultStatus rather than on the success or error channel. The arguments, the callback context
 * and the reply map are fields shared by all of these steps, so each execute call overwrites them
 * and later replies go to the latest stored context.
 */
package com.eldero.android.product.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CDVIdentification extends BaseCordovaPlugin {

    /**
     * Replaced on every execute call; each asynchronous callback below replies through whatever
     * context is stored here when it fires.
     */
    protected CallbackContext mCallbackContext;
    private HNUserModel mUserModel = new HNUserModel();
    private HNUserInfoBean userInfoBean;
    /**
     * Set from args[0] and args[1] by execute and read later by starthumanfaceByNameID, possibly
     * after a permission prompt or a login round trip.
     */
    private String name,cardid;
    public static final String MESSAGE = "msg";
    public static final String RESULT_STATUS = "resultStatus";
    private JSONObject mjsonObject;//返回H5的数据
    /**
     * Reused for every reply: each branch puts both RESULT_STATUS and MESSAGE before building
     * mjsonObject, so the values from an earlier reply are replaced rather than carried into a new
     * one.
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

        if ("faceIdentification".equals(action)) {
            // args.getString throws JSONException when the index is missing, and that propagates
            // out of execute before any work is queued.
            name = args.getString(0);
            cardid = args.getString(1);
            // The flow is posted to the UI thread, so execute returns true at once and the reply
            // arrives later through mCallbackContext.
            cordova.getActivity().runOnUiThread(this::starthumanface);
        } else {
            // Unknown actions return false, which Cordova reports to the page as an invalid
            // action.
            return false;
        }
        return true;
    }

    /**
     * Gates on CAMERA and WRITE_EXTERNAL_STORAGE; when either is missing, requestPremission asks
     * for both and calls back into this method on a grant, which re-checks before continuing.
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
        // The name must be non-blank and cardid must pass CheckIDCard.checkIsIdCard; otherwise no
        // request is sent and the page gets 4004.
        if (!StringUtils.isTrimEmpty(name) && CheckIDCard.checkIsIdCard(cardid)) {

            mUserModel.requestSaoLianUrl(name,cardid).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        // result defaults to false and msg to 获取数据失败, so a response without those
                        // keys takes the 4001 path; e.g. {"result":false} replies
                        // {resultStatus:4001, msg:获取数据失败}.
                        final boolean result = jsonObject.optBoolean("result", false);
                        final String msg = jsonObject.optString("msg", "获取数据失败");
                        if (result) {
                            // getJSONObject throws when data is missing or not an object, which
                            // lands in the catch below with its fixed message instead of the
                            // server msg.
                            final JSONObject data = jsonObject.getJSONObject("data");
                            String authUrl = data.optString("url");
                            String certifyId = data.optString("certifyId");
                            // Both values must be non-blank; e.g. data {"url":"u","certifyId":""}
                            // replies 4001 with the server msg instead of starting the SDK.
                            if (!StringUtils.isTrimEmpty(authUrl) && !StringUtils.isTrimEmpty(certifyId)) {
                                //启动人脸识别
                                startFaceSdk(authUrl,certifyId);
                            } else {
                                resultmap.put(RESULT_STATUS, "4001");
                                resultmap.put(MESSAGE, msg);
                                mjsonObject = new JSONObject(resultmap);
                                mCallbackContext.success(mjsonObject);
                            }
                        } else {
                            resultmap.put(RESULT_STATUS, "4001");
                            resultmap.put(MESSAGE, msg);
                            mjsonObject = new JSONObject(resultmap);
                            mCallbackContext.success(mjsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultmap.put(RESULT_STATUS, "4001");
                        resultmap.put(MESSAGE, "authUrl、certifyId为空");
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                    }
                }

                @Override
                public void onFail(int errorCode, String message) {
                    //请求异常
                    resultmap.put(RESULT_STATUS, "4002");
                    // errorCode and message from RequestCallBack are not forwarded; the page only
                    // sees 4002 with this fixed text.
                    resultmap.put(MESSAGE, "接口调起异常信息");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.success(mjsonObject);
                }
            });
        } else {

            resultmap.put(RESULT_STATUS, "4004");
            resultmap.put(MESSAGE, "姓名或身份证异常");
            mjsonObject = new JSONObject(resultmap);
            mCallbackContext.success(mjsonObject);
        }
    }

    /**
     * 启动阿里SDK
     */
    public void startFaceSdk(String authUrl,String certifyId) {
        // The SDK is given a fastjson JSONObject, not an org.json one, holding just the url and
        // certifyId returned by the server.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("url",authUrl);
        data.put("certifyId",certifyId);

        ServiceFactory serviceFactory = ServiceFactory.build();

        serviceFactory.startService(cordova.getActivity(), data, new ICallback() {
            @Override
            public void onResponse(Map<String, String> map) {
                // With a null map or no resultStatus the method returns early and no reply is sent
                // for this attempt.
                if (map == null || map.get(RESULT_STATUS) == null) return;
                String resultStatus = map.get(RESULT_STATUS);
                // 6001, 6002 and 9000 are passed through with their own messages; any other status
                // from the SDK is reported as 4000.
                switch (resultStatus){
                    case "6001":
                        resultmap.put(RESULT_STATUS, "6001");
                        resultmap.put(MESSAGE, "用户取消，主动退出");
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        break;
                    case "6002":
                        resultmap.put(RESULT_STATUS, "6002");
                        resultmap.put(MESSAGE, "网络异常");
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        break;
                    case "9000":
                        resultmap.put(RESULT_STATUS, "9000");
                        resultmap.put(MESSAGE, "扫脸验证成功");
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        break;
                    default:
                        resultmap.put(RESULT_STATUS, "4000");
                        resultmap.put(MESSAGE, "系统异常");
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.success(mjsonObject);
                        break;
                }

            }
        });
    }
    /**
     * 请求相机权限
     */
    @SuppressLint("CheckResult")
    public void requestPremission() {
        // Asks for both permissions in one prompt; RxPermissions emits true only when all of them
        // are granted. On denial only a toast is shown and mCallbackContext is not called.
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
                // Restarts the whole flow, permission check included, with the name and cardid
                // already stored.
                starthumanface();
            }

        }
    }
}
