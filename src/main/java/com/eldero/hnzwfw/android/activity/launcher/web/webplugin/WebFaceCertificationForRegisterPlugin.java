/*
 * Runs face verification for registration on behalf of a web page and can then continue to a
 * callback URL. handleEvent stores the activity and bridge callback in fields and reads channel,
 * scene, bizId and the navigation options from the request before starting FaceVerify. Each
 * outcome first sends a certifyId/passed/message reply through sentResult and may then call
 * expandUrl. expandUrl closes the current activity unless asked to keep it, appends the certifyId
 * for the app's own hosts, and opens the URL as an online link. Because all of this state lives in
 * fields, a new request overwrites that of a pending one.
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

/**
 * 人脸比对认证服务
 *
 */

public class WebFaceCertificationForRegisterPlugin extends WebSimplePlugin {

    /**
     * Event name the web bridge uses to route requests to this plugin.
     */
    public static final String h5Even = "faceCertificationForRegister";
    
    /**
     * Keys read from the page's request; the channel, scene and bizId keys below fill
     * FaceParameters, and the last two name reply fields.
     */
    public static String CONST_CALLBACKURL_KEY = "callbackUrl";
    public static String CONST_KEEPCURRENTWINDOW_KEY = "keepCurrentWindow";
    public static String CONST_REQUIREPASS_KEY = "requirePass";

	public static String CONST_CHANNEL_KEY = "channel";
	public static String CONST_SCENE_KEY = "scene";
	public static String CONST_BIZID_KEY = "bizId";

	public static String CONST_CERTIFY_ID_KEY = "certifyId";
	public static String CONST_PASSED_KEY = "passed";

	/**
	 * getBoolean yields null for a missing key, so these wrapper fields can hold null, which the
	 * callbacks treat as false.
	 */
	private Boolean keepCurrentWindow=false;
	private Boolean requirePass=false;
	private String callbackUrl="";
	/**
	 * Overwritten on every handleEvent call, so sentResult replies through the most recent
	 * callback.
	 */
	private CallBackFunction mCallBackFunction;
	private Activity mContext;
	private String ssoType;

	@Override
	public void handleEvent(final Activity context, String param,
			final CallBackFunction function) {
		this.mContext = context;
		this.mCallBackFunction = function;
		JSONObject pojo = GSONUtil.json2Object(param, JSONObject.class);
		FaceParameters faceParameters = new FaceParameters();
		faceParameters.channel = pojo.getString(CONST_CHANNEL_KEY);
		faceParameters.scene = pojo.getString(CONST_SCENE_KEY);
		faceParameters.bizId = pojo.getString(CONST_BIZID_KEY);
		// Marks the verification as part of a registration flow.
		faceParameters.isRegister = true;
		this.requirePass = pojo.getBoolean(CONST_REQUIREPASS_KEY);
		this.keepCurrentWindow = pojo.getBoolean(CONST_KEEPCURRENTWINDOW_KEY);
		this.callbackUrl = pojo.getString(CONST_CALLBACKURL_KEY);
		this.ssoType = pojo.getString("ssoType");
		FaceVerify faceVerifyService = ObjectionModule.getInstance(FaceVerify.class);
		if (faceVerifyService == null) {
			// Without the face service the page gets no reply.
			return;
		}
		faceVerifyService.verifyFace(faceParameters, new FaceCompletion() {
			@Override
			public void onSuccess(String certifyId, boolean fromCache) {
				// A cached verification skips the success toast but is otherwise handled like a
				// fresh one.
				if(!fromCache) {
					ToastUtils.showShort(ResourceUtil.getString(R.string.face_recognition_succeed),0);
				}
				// The reply is sent before expandUrl, which may finish the activity hosting the
				// page.
				sentResult("",certifyId,true);
				if (!TextUtils.isEmpty(callbackUrl)){
					expandUrl(callbackUrl,certifyId);
				}
			}
			@Override
			public void onFailed(String code, String message) {
				ToastUtils.showShort(message,0);
				sentResult(message,"",false);
				// Navigation follows a failure only when requirePass is false or missing; with
				// requirePass true the failure is reported and nothing is opened.
				if ((requirePass!=null && !requirePass) || requirePass==null) {
					if (!TextUtils.isEmpty(callbackUrl)){
						expandUrl(callbackUrl,"");
					}
				}
			}

			@Override
			public void onCancel(){
				sentResult("用户取消","",false);
				if ((requirePass!=null && !requirePass) || requirePass==null) {
					if (!TextUtils.isEmpty(callbackUrl)){
						expandUrl(callbackUrl,"");
					}
				}
			}

			@Override
			public void onDenyAuth(){
				sentResult(IdentityFaceAuthActivity.Deny_auth_message,"",false);
				if ((requirePass!=null && !requirePass) || requirePass==null) {
					if (!TextUtils.isEmpty(callbackUrl)){
						expandUrl(callbackUrl,"");
					}
				}
			}
		});
	}

	private void sentResult(String message,String certifyId,boolean passed) {

		JSONObject responseFuncJson = new JSONObject();
		responseFuncJson.put(CONST_CERTIFY_ID_KEY,certifyId);
		responseFuncJson.put(CONST_PASSED_KEY,passed);
		responseFuncJson.put("message",message);

		sendBridgeResult(mCallBackFunction,responseFuncJson);

	}

	private void expandUrl(String url,String certifyId) {
		// A null or false keepCurrentWindow finishes the current activity first, and if no
		// activity is stored the method returns without opening the URL.
		if (keepCurrentWindow==null||!keepCurrentWindow) {
			if (mContext == null) return;
			mContext.finish();
		}

		// certifyId 只拼给本应用的服务或 H5 地址
		boolean ownHost = servicesHost.isOwnHost(url);
		// Example: with certifyId abc, /page becomes /page?certifyId=abc and /page?x=1 becomes
		// /page?x=1&certifyId=abc, while other hosts or an empty id leave the URL unchanged.
		if (ownHost && certifyId != null && ! certifyId.isEmpty()) {
			if (url.contains("?")) {
				url += "&certifyId=" + certifyId;
			} else {
				url += "?certifyId=" + certifyId;
			}
		}

		LinkConfig config = new LinkConfig();
		config.url = url;
		config.disable = 0;
		config.urlType = "online";
		// Falls back to personOrLegal when the request gave no ssoType or an empty one.
		config.ssoType = (ssoType != null && !"".equals(ssoType)) ? ssoType : "personOrLegal";
		config.urlName = "缺省服务";
		config.requireLogin = false;
		config.requireFace = false;
		FloorClickUtil.Click(config);
	}

	private void sendBridgeResult(CallBackFunction function,JSONObject responseFuncJson) {
		function.onCallBack(responseFuncJson.toString(), false);
	}
}
