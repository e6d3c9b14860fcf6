/*
 * Handles the bridge event in which a web page registers a user by identity document: it checks
 * that the certificate SDK is built in and switched on, fetches a certificate for the user, signs
 * the request, posts the signed request to the backend and, on success, logs the user in and opens
 * MainActivity. handleEvent stores the activity and callback in fields that gotoMain and
 * registerFailed later read, so each call replaces those of any earlier call. Every outcome
 * reaches the page through callBackH5.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.common.ccitModule.getCertByUserIdData;
import com.galteno.common.ccitModule.getCertByUserIdResult;
import com.galteno.common.ccitModule.signatureResult;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;
import com.eldero.hnzwfw.android.activity.BuildConfig;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.ccit.CCITService;
import com.eldero.hnzwfw.android.activity.appnativeserver.ccit.ICCITService;
import com.eldero.hnzwfw.android.activity.appserver.request.RegisterReq;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.LoginStatusBean;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过证件注册
 */
public class WebRegisterByCertificatePlugin extends WebSimplePlugin {

    public static String h5Even = "registerByCertificate";
    /**
     * Activity and callback of the latest handleEvent call; gotoMain uses both, while
     * registerFailed takes its callback as a parameter but still uses this activity.
     */
    private Activity mActivity;

    private CallBackFunction mFunction;

    /**
     * Broadcasts the new login state on the default EventBus so subscribers elsewhere can react;
     * gotoMain posts true.
     */
    private void LoginStatusChange(boolean isLogin) {
        LoginStatusBean loginStatus = new LoginStatusBean();
        loginStatus.isLogin = isLogin;
        EventBus.getDefault().post(loginStatus);
    }

    /**
     * Builds the reply in two layers: an inner object with code and message, nested as errorDetail
     * beside success and errorType. Example: a backend failure with code 500 yields success false,
     * errorType other, errorDetail {code 500, message response}. The callback is posted with
     * runOnUiThread so the page is answered on the UI thread whichever thread the SDK or network
     * callback used.
     */
    private void callBackH5(Activity activity, boolean success, String errorType, int code, String message, CallBackFunction function) {
        WebCallBackData errorDetail = new WebCallBackData.WebCallBackDataBuilder().add("code", code).add("message", message).build();
        WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder().add("success", success).add("errorType", errorType).add("errorDetail", errorDetail.jsonObjectInner).build();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                function.onCallBack(webCallBackData.WebCallBackData2String(), false);
            }
        });
    }

    /**
     * Runs after the backend accepts the signed registration, in this order: toast success, post
     * the logged-in state, start MainActivity, finish the current activity, then answer the page
     * with success true and code 0.
     */
    final void gotoMain() {
        showToast(ResourceUtil.getString(R.string.login_succeed));
        LoginStatusChange(true);
        Intent registerToMainIntent = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(registerToMainIntent);
        mActivity.finish();
        callBackH5(mActivity, true, "", 0, "", mFunction);
    }

    /**
     * Clears the stored login flag before reporting the failure to the page.
     */
    final void registerFailed(String errorType, int code, String message, CallBackFunction function) {
        ApSharePreferenceManager.setLogin(false);
        callBackH5(mActivity, false, errorType, code, message, function);
    }

    /**
     * Skips empty text and a missing activity; otherwise shows a short toast on the UI thread.
     */
    private void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(mActivity, text);
            }
        });
    }

    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        this.mActivity = activity;
        this.mFunction = function;
        // Two gates come first, the build flag for the certificate SDK and the remote config
        // switch; either one off answers sdkDisable with code -1 and stops before the param is
        // parsed.
        if (!BuildConfig.APP_ISMODULECCIT) {
            callBackH5(mActivity, false, "sdkDisable", -1, "工程还未集成手机盾sdk", function);
            return;
        }
        if (!AppConfigCenter.getInstance().isEnableCcit()) {
            callBackH5(mActivity, false, "sdkDisable", -1, "水熊配置端关闭了手机盾sdk", function);
            return;
        }
        // Parses the page's JSON into RegisterReq; its certNo, certType and name drive the
        // certificate lookup, and the whole object is later signed and sent as the request body.
        RegisterReq req = GSONUtil.json2Object(param, RegisterReq.class);
        ICCITService iccitService = new CCITService();
        iccitService.getCertByUserId(req.certNo, req.certType, req.name, "register", new getCertByUserIdResult() {
            @Override
            public void onSuccess(getCertByUserIdData data) {
                if (data == null) {
                    registerFailed("certApplyFail", -1, "参数不可为空", function);
                    return;
                }
                // A non-zero errorCode passes the SDK's own code and message through to the page
                // as certApplyFail.
                if (data.errorCode != 0) {
                    registerFailed("certApplyFail", data.errorCode, data.errorMsg, function);
                    return;
                }
                //获取证书成功后签名，再走注册流程
                ServiceFactory.getInstance().getCcitService().signature(JSON.toJSONString(JSONUtil.bean2JsonObject(req)), req.certNo.substring(req.certNo.length() - 6), new signatureResult() {
                    // Receives the signature of the request JSON, which was made with the last six
                    // characters of certNo as the second argument; a certNo ending in 123456
                    // passes 123456, so certNo must hold at least six characters for substring to
                    // succeed.
                    @Override
                    public void onSuccess(final String sign, final int errorCode, final String errorMsg) {

                        // A null sign counts as failure: the page gets certOtherFail with the
                        // SDK's code, and the failure is also logged against the user's
                        // certificate under the HSOF_Signature step.
                        if (sign == null) {//签名失败
                            registerFailed("certOtherFail", errorCode, errorMsg, function);
                            iccitService.logCertWithUserId(req.certNo, req.certType, errorCode, errorMsg, "HSOF_Signature");
                            return;
                        }

                        //请求自己的后台
                        JSONObject headerObj = new JSONObject();
                        headerObj.put("cert", data.cert);//请求后台返回的证书
                        headerObj.put("sign", sign);//签名结果

                        // The request nests the original request under body and the certificate
                        // plus signature under header.
                        JSONObject bodyObj = new JSONObject();
                        bodyObj.put("body", req);//原请求参数
                        bodyObj.put("header", headerObj);
                        // Posts to the natural/person/register/sign path built from the service
                        // host; on success the result, cast to a fastjson JSONObject, goes to the
                        // login manager before gotoMain navigates away.
                        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("natural/person/register/sign"), bodyObj, getClass(), new serviceManager.callback() {
                            @Override
                            public void onSuccess(Object result) {
                                loginManager.loginSuccessWithResult((JSONObject) result);
                                gotoMain();
                            }

                            @Override
                            public void onFailed(String code, String response) {
                                // Server codes arrive as strings; a non-numeric, empty or null
                                // code becomes -1 so the page always gets an int.
                                int serverCode;
                                try {
                                    serverCode = Integer.parseInt(code);
                                } catch (NumberFormatException e) {
                                    serverCode = -1;
                                }
                                registerFailed("other", serverCode, response, function);
                            }
                        });

                    }
                });

            }
        });

    }
}
