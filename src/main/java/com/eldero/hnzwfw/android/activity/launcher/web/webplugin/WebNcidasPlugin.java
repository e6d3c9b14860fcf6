/*
 * Runs an ncidas face verification for the web page and can then open a follow-up page.
 * handleEvent copies channel, scene and bizId into FaceParameters and stores the remaining options
 * in fields that the FaceVerify callbacks read when they fire. Each callback first replies through
 * sentResult, then may call expandUrl. expandUrl schedules the closing of this activity and opens
 * callbackUrl through FloorClickUtil.Click.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.common.moduleimp.face.authmanager.IdentityFaceAuthActivity;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * bridgeName:ncidas
 * params:channel  scene  bizId  requirePass  keepCurrentWindow  callbackUrl  ssoType
 */

public class WebNcidasPlugin extends WebSimplePlugin {
    public static final String h5Even = "ncidas";
    /**
     * JSON keys shared by request parsing and the reply built in sentResult.
     */
    public static String CONST_CHANNEL_KEY = "channel";
    public static String CONST_SCENE_KEY = "scene";
    public static String CONST_BIZID_KEY = "bizId";
    public static String CONST_CERTIFY_ID_KEY = "certifyId";
    public static String CONST_PASSED_KEY = "passed";
    public static String CONST_REQUIREPASS_KEY = "requirePass";
    public static String CONST_KEEPCURRENTWINDOW_KEY = "keepCurrentWindow";
    public static String CONST_CALLBACKURL_KEY = "callbackUrl";

    /**
     * Per-request options. fastjson's getBoolean yields null for an absent key, so each reader of
     * these two flags treats null like false.
     */
    private Boolean requirePass = false;
    private Boolean keepCurrentWindow = false;
    private CallBackFunction mCallBackFunction;
    private String callbackUrl = "";
    private String ssoType;

    private Activity mContext;

    /**
     * Opens url as a follow-up page. Unless keepCurrentWindow is true, a background thread waits
     * one second and then finishes the stored activity, so the click below runs first and the web
     * activity closes about a second later.
     */
    private void expandUrl(String url, String certifyId) {
        if (keepCurrentWindow == null || !keepCurrentWindow) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {


                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //若当前Activity已经不存在，则无需关闭
                    if (mContext == null)
                        return;
                    WebNcidasPlugin.this.mContext.finish();

                }
            });
            thread.start();


        }
        // certifyId 只拼给本应用的服务或 H5 地址
        boolean ownHost = servicesHost.isOwnHost(url);
        // certifyId is appended only for hosts that servicesHost accepts as the app's own, and
        // only when non-empty. For example, page?b=1 becomes page?b=1&certifyId=C1, and page
        // becomes page?certifyId=C1.
        if (ownHost && certifyId != null && !certifyId.isEmpty()) {
            if (url.contains("?"))
                url += "&certifyId=" + certifyId;
            else
                url += "?certifyId=" + certifyId;
        }
        LinkConfig config = new LinkConfig();
        config.url = url;
        config.disable = 0;
        // A null or empty ssoType falls back to personOrLegal, and the login and face requirements
        // are switched off for this link.
        config.ssoType = ssoType == null || "".equals(ssoType) ? "personOrLegal" : ssoType;
        config.urlType = "online";
        config.urlName = "缺省服务";
        config.requireLogin = false;
        config.requireFace = false;
        FloorClickUtil.Click(config);
    }

    private void sendBridgeResult(CallBackFunction function, JSONObject jsonObject) {


        function.onCallBack(jsonObject.toString(), false);

    }

    /**
     * Reply shape: certifyId, passed and message. Failures send an empty certifyId and successes
     * an empty message.
     */
    private void sentResult(String message, String certifyId, boolean passed) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(CONST_CERTIFY_ID_KEY, certifyId);
        jsonObject.put(CONST_PASSED_KEY, passed);
        jsonObject.put("message", message);
        sendBridgeResult(mCallBackFunction, jsonObject);
    }

    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {

        this.mContext = context;
        this.mCallBackFunction = mCallBackFunction;
        JSONObject jsonObj = GSONUtil.json2Object(event, JSONObject.class);
        FaceParameters param = new FaceParameters();
        param.channel = jsonObj.getString(CONST_CHANNEL_KEY);
        param.scene = jsonObj.getString(CONST_SCENE_KEY);
        param.bizId = jsonObj.getString(CONST_BIZID_KEY);
        param.isRegister = false;
        param.identityType = FaceParameters.IdentityType.ncidas;
        // These overwrite the previous request's values before verification begins.
        requirePass = jsonObj.getBoolean(CONST_REQUIREPASS_KEY);
        keepCurrentWindow = jsonObj.getBoolean(CONST_KEEPCURRENTWINDOW_KEY);
        callbackUrl = jsonObj.getString(CONST_CALLBACKURL_KEY);
        ssoType = jsonObj.getString("ssoType");
        FaceVerify service = ObjectionModule.getInstance(FaceVerify.class);
        // Without a FaceVerify service the call ends with no reply.
        if (service == null)
            return;
        service.verifyFace(param, new FaceCompletion() {
            @Override
            public void onFailed(String code, String message) {

                ToastUtils.showShort(message, Toast.LENGTH_SHORT);
                sentResult(message, "", false);
                // True when requirePass is false or null: the follow-up page then opens despite
                // the failure. With requirePass true the user stays on this page.
                if (requirePass != null && !requirePass || requirePass == null) {
                    if (!TextUtils.isEmpty(callbackUrl))
                        expandUrl(callbackUrl, "");
                }
            }

            @Override
            public void onSuccess(String certifyId, boolean auditSuccess) {


                // The recognition-succeeded toast appears only when auditSuccess is false.
                if (!auditSuccess)
                    ToastUtils.showShort(ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT);

                sentResult("", certifyId, true);
                // On success the callback URL opens regardless of requirePass, carrying the new
                // certifyId.
                if (!TextUtils.isEmpty(callbackUrl))
                    expandUrl(callbackUrl, certifyId);

            }

            @Override
            public void onCancel() {
                // Cancel and denial reply like a failure but show no toast, and they follow the
                // same requirePass rule for the callback URL.
                sentResult("用户取消", "", false);
                if (requirePass != null && !requirePass || requirePass == null) {
                    if (!TextUtils.isEmpty(callbackUrl))
                        expandUrl(callbackUrl, "");
                }
            }

            @Override
            public void onDenyAuth() {
                sentResult(IdentityFaceAuthActivity.Deny_auth_message, "", false);
                if (requirePass != null && !requirePass || requirePass == null) {
                    if (!TextUtils.isEmpty(callbackUrl))
                        expandUrl(callbackUrl, "");
                }
            }
        });
    }
}
