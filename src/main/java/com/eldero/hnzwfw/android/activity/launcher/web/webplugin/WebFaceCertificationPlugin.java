/*
 * Handles a web page's face-verification request and reports the outcome back to the page.
 * handleEvent reads the verification and navigation options from the JSON params into fields, then
 * starts verification through a FaceVerify instance looked up from ObjectionModule. Each outcome
 * callback sends a JSON result with certifyId, passed and message through the saved bridge
 * callback. On success, and on failure, cancel or denial unless requirePass is true, a non-empty
 * callbackUrl is opened through expandUrl, which may also finish the current activity about a
 * second later. Each handleEvent call overwrites the fields, so the callbacks read the values of
 * the latest request.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;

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

public class WebFaceCertificationPlugin extends WebSimplePlugin {
    /**
     * Activity of the latest request; expandUrl's delayed thread finishes it unless
     * keepCurrentWindow is true.
     */
    private Activity mContext;
    public static final String h5Even = "faceCertification";
    /**
     * Boolean rather than boolean because handleEvent stores getBoolean results directly, and
     * those are null for missing keys; null is treated like false everywhere it is read.
     */
    private Boolean keepCurrentWindow;
    private Boolean requirePass;
    private String callbackUrl;
    private String ssoType;
    private CallBackFunction mCallBackFunction;
    /**
     * Defaults only; handleEvent replaces all three values on every request.
     */
    public WebFaceCertificationPlugin() {
        this.keepCurrentWindow = false;
        this.requirePass = false;
        this.callbackUrl = "";
    }
    /**
     * Key names used both to read the request params and to build the result sent back to the
     * page.
     */
    public static String CONST_CERTIFY_ID_KEY = "certifyId";
    public static String CONST_PASSED_KEY = "passed";
    public static String CONST_CHANNEL_KEY = "channel";
    public static String CONST_SCENE_KEY = "scene";
    public static String CONST_BIZID_KEY = "bizId";
    public static String CONST_CALLBACKURL_KEY = "callbackUrl";
    public static String CONST_REQUIREPASS_KEY = "requirePass";
    public static String CONST_KEEPCURRENTWINDOW_KEY = "keepCurrentWindow";

    /**
     * Starts the optional delayed finish, appends certifyId as a query parameter when allowed, and
     * then opens the URL as a link through FloorClickUtil.Click. For example, an own-host URL
     * ending in /page?x=1 with certifyId c9 becomes /page?x=1&certifyId=c9, and one ending in
     * /page becomes /page?certifyId=c9.
     */
    private void expandUrl(String url, String certifyId) {
        if (this.keepCurrentWindow == null || this.keepCurrentWindow == false) {//keepcurrentwindow = false
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the exception is only printed and finish
                        // still runs.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // mContext is only set in handleEvent, so this guards against a null activity.
                    if (mContext == null) {
                        return;
                    }
                    mContext.finish();
                }
            }).start();
        }
        // certifyId 只拼给本应用的服务或 H5 地址
        boolean ownHost = servicesHost.isOwnHost(url);
        // The failure, cancel and deny paths pass an empty certifyId, so they never get the
        // parameter appended.
        if (ownHost && certifyId != null && !certifyId.isEmpty()) {
            if (url.contains("?")) {
                url = url + "&" + "certifyId" + "=" + certifyId;
            } else {
                url = url + "?" + "certifyId" + "=" + certifyId;
            }
        }
        LinkConfig linkConfig = new LinkConfig();
        linkConfig.url = url;
        linkConfig.disable=0;
        // A null or empty ssoType from the request falls back to "personOrLegal".
        linkConfig.ssoType = ssoType!=null && !"".equals(ssoType)?ssoType:"personOrLegal";
        linkConfig.urlType = "online";
        linkConfig.urlName = "缺省服务";
        linkConfig.requireLogin = false;
        linkConfig.requireFace = false;
        FloorClickUtil.Click(linkConfig);
    }

    private void sendBridgeResult(CallBackFunction callBackFunction,JSONObject result) {
        callBackFunction.onCallBack(result.toString(), false);
    }
    /**
     * Always reports to the callback saved by the most recent handleEvent call, not to a callback
     * passed in.
     */
    private void sentResult(String message, String certifyId, boolean passed) {
        JSONObject res = new JSONObject();
        res.put(CONST_CERTIFY_ID_KEY, certifyId);
        res.put(CONST_PASSED_KEY, passed);
        res.put("message", message);
        sendBridgeResult(mCallBackFunction,res);
    }

    @Override
    public void handleEvent(Activity context, String params, CallBackFunction callBack) {
        mContext = context;
        this.mCallBackFunction = callBack;
        // Missing keys read as null through getString and getBoolean.
        JSONObject dict = GSONUtil.json2Object(params, JSONObject.class);
        FaceParameters parameters = new FaceParameters();
        parameters.channel = dict.getString(CONST_CHANNEL_KEY);
        parameters.scene = dict.getString(CONST_SCENE_KEY);
        parameters.bizId = dict.getString(CONST_BIZID_KEY);
        parameters.isRegister = false;
        // A missing requirePass or keepCurrentWindow is stored as null, which later behaves the
        // same as false.
        this.requirePass = dict.getBoolean(CONST_REQUIREPASS_KEY);
        this.keepCurrentWindow = dict.getBoolean(CONST_KEEPCURRENTWINDOW_KEY);
        this.callbackUrl = dict.getString(CONST_CALLBACKURL_KEY);
        ssoType = dict.getString("ssoType");
        FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
        // Without a FaceVerify instance the method returns without ever calling the bridge
        // callback.
        if (faceVerify == null) {
            return;
        }
        faceVerify.verifyFace(parameters, new FaceCompletion() {
            @Override
            public void onSuccess(String certifyId, boolean cancelAuthPage) {
                if (!cancelAuthPage) {
                    ToastUtils.showShort(ResourceUtil.getString(R.string.face_recognition_succeed),0);
                }
                sentResult("", certifyId, true);
                if (!TextUtils.isEmpty(callbackUrl)) {
                    expandUrl(callbackUrl, certifyId);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtils.showShort(message,0);
                sentResult(message, "", false);
                // True for null or false, that is for every value except true; with requirePass
                // true a failed check leaves the page in place and opens no URL.
                if ((requirePass != null && requirePass == false) || requirePass == null) {
                    if (!TextUtils.isEmpty(callbackUrl)) {
                        expandUrl(callbackUrl, "");
                    }
                }
            }

            @Override
            public void onCancel() {
                // Same navigation rule as onFailed, but no toast is shown and the message is
                // fixed.
                sentResult("用户取消", "", false);
                if ((requirePass != null && requirePass == false) || requirePass == null) {
                    if (!TextUtils.isEmpty(callbackUrl)) {
                        expandUrl(callbackUrl, "");
                    }
                }
            }

            @Override
            public void onDenyAuth() {
                // The message comes from a constant on IdentityFaceAuthActivity.
                sentResult(IdentityFaceAuthActivity.Deny_auth_message, "", false);
                if ((requirePass != null && requirePass == false) || requirePass == null) {
                    if (!TextUtils.isEmpty(callbackUrl)) {
                        expandUrl(callbackUrl, "");
                    }
                }
            }
        });
    }
}
