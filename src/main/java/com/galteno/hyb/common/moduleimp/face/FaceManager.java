/*
 * Runs a face-verification flow and reports a single outcome through a FaceCompletion: success
 * with a certifyId, failure with a code and message, cancel, or denied authorization. verifyFace
 * wraps the caller's completion and hands off to fetchFaceReq. fetchFaceReq either gets a token
 * and runs the tencent SDK, or asks the server which check applies (alipay, jzsq, ncidas, or a
 * type list that leads to govIam or ncidas). Each path starts a device SDK or screen, then posts
 * the SDK output to a server endpoint whose "passed" flag decides the outcome. The faceParameters,
 * ncidasMode and isDetect fields and the DataHolder singleton carry state between steps, and a new
 * flow on the same instance overwrites them. Failures are recorded as analytics events, and SDK
 * errors are also posted to an error-log endpoint.
 */
package com.galteno.hyb.common.moduleimp.face;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.hutool.crypto.digest.DigestUtil;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.myokhttp.util.LauncherUtils;
import com.galteno.baselib.service.AliveFidoService;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.service.NcidasService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.service.identityface.AliPayIdentityFaceService;
import com.galteno.baselib.service.identityface.GovIdentityFaceService;
import com.galteno.baselib.service.identityface.TencentIdentityFaceService;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.DataHolder;
import com.galteno.baselib.utils.DeviceIdUtil;
import com.galteno.baselib.utils.Md5Util;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.hyb.common.moduleimp.face.IdentityCheck.HybIdentityCheckActivity;
import com.galteno.hyb.common.moduleimp.face.selectFaceType.IdentityTypeSelectActivity;
import com.galteno.hyb.common.moduleimp.face.authmanager.IdentityFaceAuthActivity;
import com.galteno.hyb.common.moduleimp.face.request.AuthThirdPartyFaceReq;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.request.FaceResultCheckReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetFaceIdResultReq;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

public class FaceManager implements FaceVerify {

    /**
     * Upper bound on status requests in startNcidasAuthRoundPolling. Requests run while the
     * counter is 0 through 59, which makes 60 requests. The run that finds the counter at 60
     * reports a timeout instead of posting.
     */
    private static final int MAX_POLL_COUNT = 60;
    /**
     * Delay in milliseconds between two status requests in startNcidasAuthRoundPolling. With
     * MAX_POLL_COUNT at 60, the timeout failure comes after 60 delays of 3000 ms, which is about
     * 180 seconds plus the time the requests themselves take.
     */
    private static final int POLL_INTERVAL_MS = 3000;

    /**
     * Mode string from the ncidasOpt object of the ncidas init response. The public fetchFaceReq
     * resets it to empty at the start of each flow, and onFetchNcidasinit sets it only when the
     * check has not already passed. The result handler in fetchFaceReq compares it with R01/R02
     * and R08/R09 to decide whether to open the check screen directly. onNcidasFace copies it into
     * DataHolder.
     */
    String ncidasMode = "";
    /**
     * Set to true by each of the four detect methods just before an SDK is started. The failure
     * wrapper built in verifyFace reads and clears it, and shows the legal-person dialog only when
     * an SDK launch has happened.
     */
    private boolean isDetect = false;

    /**
     * Interface entry point. The wrapper forwards every outcome unchanged. On failure it first
     * checks isDetect: when an SDK has been launched and the flow is neither registration nor
     * login, proLegalFaceFailed may show the legal-person dialog. isDetect is cleared for every
     * flow type, so the dialog logic does not fire again for a later failure until another SDK
     * launch sets it.
     */
    @Override
    public void verifyFace(FaceParameters faceParameters, FaceCompletion faceCompletion) {
        FaceCompletion callBack = new FaceCompletion() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                //如果是人脸弹框失败 而且是用户认证刷脸(login 和 register 不弹框)
                if (isDetect) {
                    if (!faceParameters.isRegister && !faceParameters.isLogin) {
                        proLegalFaceFailed();
                    }
                    isDetect = false;
                }
                // The caller is told after the dialog is requested. legalFaceFailedTips only calls
                // show() on the top activity, so the caller does not wait for the user's choice in
                // the dialog.
                faceCompletion.onFailed(errorCode,errorMessage);
            }

            @Override
            public void onSuccess(String certifyId, boolean isImmediately) {
                faceCompletion.onSuccess(certifyId,isImmediately);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onDenyAuth() {
                faceCompletion.onDenyAuth();
            }
        };
        fetchFaceReq(faceParameters, callBack);
    }

    /**
     * Parameters of the flow in progress, stored by the public fetchFaceReq. The private
     * fetchFaceReq, onSelectVerifyType, faceInitParams, onGovIamFace, govFaceVerify,
     * alipayFaceVerify and onGovFace read this field, so they must only run after the public
     * fetchFaceReq has set it.
     */
    private FaceParameters faceParameters;

    /**
     * Public starting point that skips verifyFace's failure wrapper, so callers using it directly
     * get no legal-person dialog. It resets ncidasMode, stores the parameters, then takes one of
     * two paths. The tencent type fetches a token and runs that SDK. Every other type goes through
     * the private fetchFaceReq, whose result is routed below. isImmediately is true only when the
     * server reports the check as already passed, and false after a check was actually carried
     * out.
     */
    public void fetchFaceReq(FaceParameters faceParameters, FaceCompletion faceCompletion) {
        ncidasMode = "";
        this.faceParameters = faceParameters;
        if (faceParameters.identityType == FaceParameters.IdentityType.tencent) {
            fetchTencentFaceReq(new fetchTencentReqCallBack() {
                @Override
                public void onResult(String FaceIdToken) {
                    onTencentFace(FaceIdToken, faceCompletion);
                }
            }, faceCompletion);

        } else {
            fetchFaceReq(new fetchFaceReqCallBack() {
                @Override
                public void onResult(fetchFaceReqResult result) {
                    // A passed result finishes at once with the certifyId from the server, without
                    // launching any SDK or screen.
                    if (result.isPassed) {
                        if (faceCompletion != null) {
                            faceCompletion.onSuccess(result.certifyId, true);
                        }
                    } else {
                        // ncidasMode is non-empty only after an ncidas init response that did not
                        // pass. For alipay, jzsq and govIam flows it stays empty, so those flows
                        // fall through to the authorization screen in the last branch.
                        if (ncidasMode.equals("R01") || ncidasMode.equals("R02")) {
                            // For modes R01/R02, the certifyId, t1 and the two strings returned by
                            // the ncidas SDK go into DataHolder, and the check screen opens
                            // without a face SDK run. finalHash is stored as an empty string, so
                            // the check screen starts with no hash from a face SDK.
                            FaceResultCheckReq req = new FaceResultCheckReq();
                            req.certifyId = result.certifyId;
                            req.certPwdData = result.certPwdData;
                            req.idCardAuthData = result.idCardAuthData;
                            //跳转前手纳页面
                            DataHolder.getInstance().put("identityType", "NCIDAS");
                            DataHolder.getInstance().put("ncidasMode", ncidasMode);
                            DataHolder.getInstance().put("t1", result.t1);
                            DataHolder.getInstance().put("certifyId", result.certifyId);
                            DataHolder.getInstance().put("certPwdData", result.certPwdData);
                            DataHolder.getInstance().put("idCardAuthData", result.idCardAuthData);
                            DataHolder.getInstance().put("finalHash","");
                            startHybIdentityCheckActivity(faceCompletion);

                        } else if (ncidasMode.equals("R08") || ncidasMode.equals("R09")) {
                            //跳转前手纳页面
                            DataHolder.getInstance().put("identityType", "NCIDAS");
                            DataHolder.getInstance().put("ncidasMode", ncidasMode);
                            DataHolder.getInstance().put("certifyId", result.certifyId);
                            startHybIdentityCheckActivity(faceCompletion);

                        } else {
                            // Any other mode, including the empty one, first opens
                            // IdentityFaceAuthActivity with channel, scene and bizId from the
                            // parameters. The face check runs only if that screen returns
                            // AUTH_RESULT true. Otherwise the caller gets onDenyAuth.
                            AuthThirdPartyFaceReq req = new AuthThirdPartyFaceReq();
                            req.channel = faceParameters.channel;
                            req.scene = faceParameters.scene;
                            req.bizId = faceParameters.bizId;
                            Intent intent = new Intent(Utils.getContext(), IdentityFaceAuthActivity.class);
                            intent.putExtra(IdentityFaceAuthActivity.AuthThirdPartyFaceReq, req);
                            // The top activity must be a FragmentActivity, because the cast throws
                            // ClassCastException otherwise. The same holds for every screen this
                            // class starts through ActivityResultHelper.
                            ActivityResultHelper.init((FragmentActivity) TopActivityManager.getTopActivity())
                                    .startActivityForResult(intent, new ActivityResultHelper.Callback() {
                                        @Override
                                        public void onActivityResult(int resultCode, Intent data) {
                                            // A result without an Intent ends the flow here, and
                                            // no method on faceCompletion is called.
                                            if (data == null) {
                                                return;
                                            }
                                            // The returned extras are read inside the OnComplete
                                            // callback of TopActivityManager's listener rather
                                            // than straight away, so the next SDK run starts from
                                            // that callback.
                                            TopActivityManager.getInstance().listenLastActivityFinished(new TopActivityManager.OnLastActivityFinished() {
                                                @Override
                                                public void OnComplete() {
                                                    boolean isPass = data.getBooleanExtra(IdentityFaceAuthActivity.AUTH_RESULT, false);
                                                    if (isPass) {
                                                        // Dispatch order matters. An alipay identity type or
                                                        // an alipay type from the server comes first, then a
                                                        // govIam server type, then the jzsq identity type;
                                                        // everything else goes to onNcidasFace. Example:
                                                        // identityType jzsq with result.type null reaches
                                                        // onJzsqFace, while identityType ncidas with
                                                        // result.type null reaches onNcidasFace.
                                                        if (faceParameters.identityType == FaceParameters.IdentityType.alipay ||
                                                                (result.type != null && result.type.equals("alipay"))) {
                                                            onAlipayFace(result, faceCompletion);

                                                        } else if (result.type != null && result.type.equals("govIam")) {
                                                            onGovFace(result.certifyId, result.t1, faceCompletion);
                                                        } else if (faceParameters.identityType == FaceParameters.IdentityType.jzsq){
                                                            onJzsqFace(result.certifyId,faceParameters,faceCompletion);
                                                        } else {
                                                            onNcidasFace(result, faceCompletion);
                                                        }
                                                    } else {
                                                        if (faceCompletion != null) {
                                                            faceCompletion.onDenyAuth();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                }
            }, faceCompletion);
        }

    }

    /**
     * Tencent step one is a GET for a face token. An empty FaceIdToken counts as a failed request:
     * it is recorded as an api error under faceType wechat, using the code and message fields of
     * the same response. Any other value goes to callBack.
     */
    private void fetchTencentFaceReq(fetchTencentReqCallBack callBack,FaceCompletion faceCompletion) {
        //腾讯微信 获取FaceToken
        serviceManager.getWithUrl(servicesHost.pubBuildUrl("police/face/id/token"), null, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object res) {
                JSONObject object = (JSONObject) res;
                String FaceIdToken = object.getString("FaceIdToken");
                if ("".equals(FaceIdToken)) {
                    UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                    //防止nil及null 问题
                    String userId = "";
                    if (userService != null) {
                        userId = userService.userId();
                    }
                    AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                            .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userId)
                            .addParams("faceType", "wechat")
                            .addParams("errorType", "api")
                            .addParams("errorCode", object.getString("code"))
                            .addParams("errorMsg", object.getString("message"))
                            .build();
                    ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                    //token请求失败
                    faceCompletion.onFailed(object.getString("code"), object.getString("message"));
                } else {
                    callBack.onResult(object.getString("FaceIdToken"));
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "wechat")
                        .addParams("errorType", "api")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                //token 请求失败
                faceCompletion.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 执行微信人脸核验
     */
    private void onTencentFace(String faceIdToken, FaceCompletion faceCompletion) {
        // Tencent step two. The SDK's result token goes to tencentFaceVerify for the server check.
        // An SDK failure is recorded as an sdk error, posted to the error-log endpoint with the
        // face token in the certifyId slot, and passed on to the caller.
        TencentIdentityFaceService.TencentAuthResultListener tencentAuthResultListener = new TencentIdentityFaceService.TencentAuthResultListener() {
            @Override
            public void onSuccess(String token) {
                GetFaceIdResultReq req = new GetFaceIdResultReq();
                req.FaceIdToken = token;
                tencentFaceVerify(req, faceCompletion);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "wechat")
                        .addParams("errorType", "sdk")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                logSdkError(String.valueOf(errorCode), errorMessage, faceIdToken);
                faceCompletion.onFailed(errorMessage, errorMessage);
            }
        };

        // If no TencentIdentityFaceService is registered, onTencentDetect returns early and this
        // listener is never called, so the flow ends without an outcome.
        onTencentDetect(faceIdToken, tencentAuthResultListener);
    }

    /**
     * Wraps the completion so that a failed result request is recorded as an api error under
     * faceType wechat before it is forwarded. The other three outcomes pass straight through. The
     * gov, jzsq, alipay and ncidas verify steps repeat this wrapper pattern, each with the
     * faceType label written in its own handler.
     */
    private void tencentFaceVerify(GetFaceIdResultReq getFaceIdResultReq, FaceCompletion faceCompletion) {
        FaceCompletion callBack = new FaceCompletion() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "wechat")
                        .addParams("errorType", "api")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                faceCompletion.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String certifyId, boolean isImmediately) {
                faceCompletion.onSuccess(certifyId, isImmediately);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onDenyAuth() {
                faceCompletion.onDenyAuth();
            }
        };
        fetchTencentFaceVerify(getFaceIdResultReq, callBack);
    }

    /**
     * Posts the token to the result endpoint. The server's uid is the success value, so an empty
     * uid is a failure carrying the response code and the shared face_recognition_failed text.
     */
    private void fetchTencentFaceVerify(GetFaceIdResultReq getFaceIdResultReq, FaceCompletion faceCompletion) {
        JSONObject object = new JSONObject();
        object.put("FaceIdToken", getFaceIdResultReq.FaceIdToken);
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("police/face/id/result"), object, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object res) {
                JSONObject object = (JSONObject) res;
                String uid = object.getString("uid");
                if ("".equals(uid)) {
                    faceCompletion.onFailed(object.getString("code"), ResourceUtil.getString(R.string.face_recognition_failed));
                } else {
                    faceCompletion.onSuccess(object.getString("uid"), false);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                faceCompletion.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * Public step for the gov path. It sends the first argument as finalHash together with t1, and
     * needs a non-empty t2 back before govFaceVerify submits the request. An empty t2 fails with
     * code 999 and a fixed message. govFaceVerify reads the faceParameters field, so a flow must
     * have been started on this instance first.
     */
    public void beforeGovFaceVerify(String certifyId, String t1, FaceResultCheckReq req, boolean isMobile, FaceCompletion faceCompletion) {
        JSONObject object = new JSONObject();
        object.put("finalHash", certifyId);
        object.put("t1", t1);
        // The two branches differ only in the endpoint: the registration report for mobile flows,
        // the general report otherwise. Both write t2 into the caller's req object, so the change
        // is visible to the caller after the call.
        if (isMobile) {
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("gov/safe/face/zwfw/register/report"), object, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object1 = (JSONObject) res;
                    if (!object1.getString("t2").equals("")) {
                        req.t2 = object1.getString("t2");
                        govFaceVerify(req, faceCompletion);
                    } else {
                        faceCompletion.onFailed("999", "锚点未成功");
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        } else {
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("gov/safe/face/report"), object, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object1 = (JSONObject) res;
                    if (!object1.getString("t2").equals("")) {
                        req.t2 = object1.getString("t2");
                        govFaceVerify(req, faceCompletion);
                    } else {
                        faceCompletion.onFailed("999", "锚点未成功");
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * 上报 finalHash 获取 t2 后提交手纳核验
     */
    public void beforeNcidasFaceVerify(String finalHash, String t1, FaceResultCheckReq req, FaceCompletion faceCompletion) {
        // Same report-then-submit pattern as beforeGovFaceVerify, against the ncidas report
        // endpoint. Unlike it, there is no registration variant, and ncidasFaceVerify does not
        // read faceParameters.
        JSONObject object = new JSONObject();
        object.put("finalHash", finalHash);
        object.put("t1", t1);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("ncidas/report"), object, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object res) {
                JSONObject object1 = (JSONObject) res;
                if (!object1.getString("t2").equals("")) {
                    req.t2 = object1.getString("t2");
                    ncidasFaceVerify(req, faceCompletion);
                } else {
                    faceCompletion.onFailed("999", "锚点未成功");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                faceCompletion.onFailed(errorCode, errorMessage);
            }
        });
    }

    private void govFaceVerify(FaceResultCheckReq req, FaceCompletion faceCompletion) {
        // isMobile is computed from the stored parameters at call time. Registration and login
        // flows both use the register submit endpoint in fetchGovFaceVerify.
        boolean isMobile = faceParameters.isRegister || faceParameters.isLogin;
        FaceCompletion callBack = new FaceCompletion() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "gov")
                        .addParams("errorType", "api")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                faceCompletion.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String certifyId, boolean isImmediately) {
                faceCompletion.onSuccess(certifyId, isImmediately);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onDenyAuth() {
                faceCompletion.onDenyAuth();
            }
        };
        fetchGovFaceVerify(req, isMobile, callBack);
    }


    /**
     * Private overload that picks the request by identityType. alipay and jzsq post a face request
     * directly. ncidas goes to the ncidas init. Any other type asks the server which check to run.
     * The result object is created once and filled by whichever server branch answers.
     */
    private void fetchFaceReq(fetchFaceReqCallBack callBack, FaceCompletion faceCompletion) {
        //初始化
        fetchFaceReqResult result = new fetchFaceReqResult();
        if (faceParameters.identityType == FaceParameters.IdentityType.alipay) {
            JSONObject object = new JSONObject();
            object.put("bizId", faceParameters.bizId);
            object.put("channel", faceParameters.channel);
            object.put("scene", faceParameters.scene);
            object.put("bizCode", "FACE_SDK");
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("alipay/face-request"), object, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object = (JSONObject) res;
                    // The alipay request keeps certifyId and certifyUrl whether or not it passed,
                    // because onAlipayFaceDetect needs both later. getBooleanValue returns false
                    // when "passed" is absent, so a missing flag counts as not passed.
                    result.certifyId = object.getString("certifyId");
                    result.certifyUrl = object.getString("certifyUrl");
                    if (!object.getBooleanValue("passed")) {
                        result.isPassed = false;
                    } else {
                        result.isPassed = true;
                    }
                    callBack.onResult(result);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                    AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                            .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                            .addParams("faceType", "alipay")
                            .addParams("errorType", "api")
                            .addParams("errorCode", errorCode)
                            .addParams("errorMsg", errorMessage)
                            .build();
                    ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        } else if (faceParameters.identityType == FaceParameters.IdentityType.jzsq){
            JSONObject object = new JSONObject();
            object.put("bizId",faceParameters.bizId);
            object.put("channel",faceParameters.channel);
            object.put("scene",faceParameters.scene);
            serviceManager.postWithUrl(servicesHost.serviceBuildUrl("ability-api/real/person/face/request"),object, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object = (JSONObject) res;
                    // jzsq clears certifyId when the check has not passed. That empty id reaches
                    // onJzsqFace later, where it is only used in the error log.
                    if (!object.getBooleanValue("passed")) {
                        result.isPassed = false;
                        result.certifyId = "";
                    } else {
                        result.isPassed = true;
                        result.certifyId = object.getString("certifyId");
                    }
                    callBack.onResult(result);
                }

                @Override
                public void onFailed(String code, String message) {
                    UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                    AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                            .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                            .addParams("errorType", "api")
                            .addParams("errorCode", code)
                            .addParams("errorMsg", message)
                            .build();
                    ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                    faceCompletion.onFailed(code, message);
                }
            });

        } else if (faceParameters.identityType == FaceParameters.IdentityType.ncidas) {
            onFetchNcidasinit(callBack, faceCompletion);
        } else {
            //获取可用的人脸核验类型
            onSelectVerifyType(callBack, new CompletionWithTwo() {
                @Override
                public void completion(Object object1, Object object2) {
                    if (object1 == null) {
                        String[] error = (String[]) object2;
                        faceCompletion.onFailed(error[0], error[1]);
                    } else if (!(Boolean) object1) {
                        faceCompletion.onCancel();
                    } else {
                        String type = (String) object2;
                        if (type.equals("govIam")) {
                            onGovIamFace(callBack, faceCompletion);
                        } else if (type.equals("ncidas")) {
                            onFetchNcidasinit(callBack, faceCompletion);
                        }
                    }
                }
            });
        }

    }

    /**
     * 获取人脸核验类型
     */
    private void onSelectVerifyType(fetchFaceReqCallBack callBack, CompletionWithTwo completion) {

        JSONObject object = new JSONObject();
        object.put("bizId", faceParameters.bizId);
        object.put("channel", faceParameters.channel);
        object.put("scene", faceParameters.scene);

        // There are three outcomes. An already passed check goes straight to callBack. A type
        // chosen by the server goes to completion without a dialog. Otherwise the user picks from
        // the returned types list. A null response calls neither callBack nor completion. A failed
        // request is recorded in analytics and passed to completion with a null first argument.
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("face/type/list"), object, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object res) {
                JSONObject object = (JSONObject) res;
                if (object == null) {
                    return;
                }
                if (object.getBoolean("passed")) {
                    //后台判断已经进行了人脸核验
                    fetchFaceReqResult result = new fetchFaceReqResult();
                    result.isPassed = true;
                    result.certifyId = object.getString("certifyId");
                    callBack.onResult(result);

                } else {
                    if (!object.getString("selectTypeCode").equals("")) {
                        //如果当前已经有一个类型，不需要弹框，直接传给上层
                        completion.completion(true, object.getString("selectTypeCode"));
                    } else {
                        // The types array is put into DataHolder under faceType before
                        // IdentityTypeSelectActivity starts. The chosen flag and type come back as
                        // the SELECT_RESULT and SELECT_TYPE extras, which default to false and
                        // null when absent.
                        DataHolder.getInstance().put("faceType", object.getJSONArray("types"));
                        Intent intent = new Intent(TopActivityManager.getContext(), IdentityTypeSelectActivity.class);
                        ActivityResultHelper.init((FragmentActivity) TopActivityManager.getTopActivity())
                                .startActivityForResult(intent, new ActivityResultHelper.Callback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (data == null) {
                                            return;
                                        }

                                        TopActivityManager.getInstance().listenLastActivityFinished(new TopActivityManager.OnLastActivityFinished() {
                                            @Override
                                            public void OnComplete() {
                                                boolean isSelected = data.getBooleanExtra(IdentityTypeSelectActivity.SELECT_RESULT, false);
                                                String selectType = data.getStringExtra(IdentityTypeSelectActivity.SELECT_TYPE);
                                                completion.completion(isSelected, selectType);
                                            }
                                        });
                                    }
                                });

                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("errorType", "api")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                completion.completion(null, new String[]{errorCode, errorMessage});
            }
        });
    }

    /**
     * jzsq 活体检测，成功后提交人脸核验
     */
    final void onJzsqFace(String certifyId, FaceParameters faceParameters, FaceCompletion faceCompletion) {
        // The liveness callback's alive code picks the path. 0 builds a verify body from the
        // bizId, channel and scene of the faceParameters argument, plus the screen photo and its
        // photoSign value. 1010 is treated as a cancel. Any other code is recorded as an sdk
        // error, logged with the certifyId, and reported as a failure whose code is the number as
        // text. Example: alive 3 gives onFailed("3", msg).
        onJzsqFaceDetect(new AliveFidoService.FosAliveCallback(){
            @Override
            public void aliveCallback(int alive, String msg, String photoResult, String screenPhoto) {
                if (alive == 0){
                    JSONObject object = new JSONObject();
                    object.put("bizId",faceParameters.bizId);
                    object.put("channel",faceParameters.channel);
                    object.put("scene",faceParameters.scene);
                    object.put("photo",screenPhoto);
                    object.put("photoSign",photoResult);
                    jzsqFaceVerify(object,faceCompletion);
                }else if (alive == 1010){
                    //取消人脸识别
                    faceCompletion.onCancel();
                }else{

                    UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                    AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                            .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                            .addParams("faceType", "jzsq")
                            .addParams("errorType", "sdk")
                            .addParams("errorCode", alive)
                            .addParams("errorMsg", msg)
                            .build();
                    ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                    logSdkError(String.valueOf(alive), msg, certifyId);
                    faceCompletion.onFailed(String.valueOf(alive), msg);
                }

            }
        });

    }

    /**
     * 去进行人脸校验
     */
    private void jzsqFaceVerify(JSONObject object,FaceCompletion faceCompletion) {
        // Wrapper for the jzsq verify request. Failed requests are recorded as api errors before
        // being forwarded, and the event uses the faceType value written in this handler.
        FaceCompletion callBack = new FaceCompletion() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "gov")
                        .addParams("errorType", "api")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                faceCompletion.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String certifyId, boolean isImmediately) {
                faceCompletion.onSuccess(certifyId, isImmediately);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onDenyAuth() {
                faceCompletion.onDenyAuth();
            }
        };
        fetchJzsqFaceVerify(object, callBack);
    }

    /**
     * Success means "passed" is true in the response. The certifyId reported comes from the
     * response. A failure uses the response code with the shared face_recognition_failed text.
     */
    private void fetchJzsqFaceVerify(JSONObject object, FaceCompletion faceCompletion) {
        serviceManager.postWithUrl(servicesHost.serviceBuildUrl("ability-api/real/person/face/verify"), object, this.getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String code, String message) {
                faceCompletion.onFailed(code, message);
            }

            @Override
            public void onSuccess(Object res) {
                JSONObject object = (JSONObject) res;
                if (!object.getBooleanValue("passed")) {
                    faceCompletion.onFailed(object.getString("code"), ResourceUtil.getString(R.string.face_recognition_failed));
                } else {
                    faceCompletion.onSuccess(object.getString("certifyId"), false);
                }
            }
        });
    }

    /**
     * 执行支付宝人脸核验
     */
    final void onAlipayFace(fetchFaceReqResult result, FaceCompletion faceCompletion) {
        // Alipay SDK run. On success it builds a check request carrying only the certifyId from
        // the face request, and alipayFaceVerify asks the server for the result. SDK failures are
        // recorded, logged with that certifyId and forwarded; a cancel goes straight to the
        // caller. Without a registered AliPayIdentityFaceService, onAlipayFaceDetect returns early
        // and none of these methods is called.
        AliPayIdentityFaceService.AlipayFaceResultListener alipayFaceResultListener = new AliPayIdentityFaceService.AlipayFaceResultListener() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "alipay")
                        .addParams("errorType", "sdk")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                logSdkError(errorCode, errorMessage, result.certifyId);
                faceCompletion.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                FaceResultCheckReq req = new FaceResultCheckReq();
                req.certifyId = result.certifyId;
                alipayFaceVerify(req, faceCompletion);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }
        };
        onAlipayFaceDetect(result, alipayFaceResultListener);
    }

    private void alipayFaceVerify(FaceResultCheckReq req, FaceCompletion faceCompletion) {
        // isMobile from the stored parameters selects the registration verify endpoint for
        // register and login flows, and the alipay query endpoint otherwise.
        boolean isMobile = faceParameters.isRegister || faceParameters.isLogin;
        FaceCompletion callBack = new FaceCompletion() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "alipay")
                        .addParams("errorType", "api")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                faceCompletion.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String certifyId, boolean isImmediately) {
                faceCompletion.onSuccess(certifyId, isImmediately);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onDenyAuth() {
                faceCompletion.onDenyAuth();
            }
        };
        fetchAlipayFaceVerify(req, isMobile, callBack);
    }

    private void fetchAlipayFaceVerify(FaceResultCheckReq req, boolean isMobile, FaceCompletion faceCompletion) {
        // In both branches, the certifyId passed to onSuccess is read back from the request body
        // built here, not from the response, so it matches the id that was sent. The mobile branch
        // also sends the picture fields as they are set on req.
        if (isMobile) {
            JSONObject object = new JSONObject();
            object.put("certifyId", req.certifyId);
            object.put("pictureControlsVersion", req.pictureControlsVersion);
            object.put("pictureFile", req.pictureFile);
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("gov/face/zwfw/register/verify"), object, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object1 = (JSONObject) res;
                    if (!object1.getBooleanValue("passed")) {
                        faceCompletion.onFailed(object1.getString("code"), ResourceUtil.getString(R.string.face_recognition_failed));
                    } else {
                        faceCompletion.onSuccess(object.getString("certifyId"), false);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        } else {
            JSONObject object = new JSONObject();
            object.put("certifyId", req.certifyId);
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("alipay/face-query"), object, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object1 = (JSONObject) res;
                    if (!object1.getBooleanValue("passed")) {
                        faceCompletion.onFailed(object1.getString("code"), ResourceUtil.getString(R.string.face_recognition_failed));
                    } else {
                        faceCompletion.onSuccess(object.getString("certifyId"), false);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /** The face-check init request's body: the face parameters, and deviceInfo with the device id and the model name. */
    private JSONObject faceInitParams() {
        JSONObject params = new JSONObject();
        params.put("bizId", faceParameters.bizId);
        params.put("channel", faceParameters.channel);
        params.put("scene", faceParameters.scene);
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("did", DeviceIdUtil.getDeviceId(ContextHolder.getContext()));
        deviceInfo.put("mode", LauncherUtils.getModel());
        params.put("deviceInfo", deviceInfo);
        return params;
    }

    /**
     * govIam init. It builds the shared init body and posts it to the register init endpoint for
     * register or login flows, and to the general one otherwise. Both branches copy certifyId,
     * type, certifyUrl and t1 whether or not the check has passed. The type string later decides
     * whether the authorization result leads to onGovFace or onAlipayFace.
     */
    private void onGovIamFace(fetchFaceReqCallBack callBack, FaceCompletion faceCompletion) {
        fetchFaceReqResult result = new fetchFaceReqResult();
        JSONObject params = faceInitParams();
        if (faceParameters.isRegister || faceParameters.isLogin) {
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("gov/safe/face/zwfw/register/init"), params, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object1 = (JSONObject) res;
                    result.certifyId = object1.getString("certifyId");
                    result.type = object1.getString("type");
                    result.certifyUrl = object1.getString("certifyUrl");
                    result.t1 = object1.getString("t1");
                    if (!object1.getBooleanValue("passed")) {
                        result.isPassed = false;
                    } else {
                        result.isPassed = true;
                    }
                    callBack.onResult(result);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                    AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                            .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                            .addParams("errorType", "api")
                            .addParams("errorCode", errorCode)
                            .addParams("errorMsg", errorMessage)
                            .build();
                    ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        } else {
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("gov/safe/face/init"), params, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object1 = (JSONObject) res;
                    result.certifyId = object1.getString("certifyId");
                    result.type = object1.getString("type");
                    result.certifyUrl = object1.getString("certifyUrl");
                    result.t1 = object1.getString("t1");
                    if (!object1.getBooleanValue("passed")) {
                        result.isPassed = false;
                    } else {
                        result.isPassed = true;
                    }
                    callBack.onResult(result);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                    AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                            .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                            .addParams("errorType", "api")
                            .addParams("errorCode", errorCode)
                            .addParams("errorMsg", errorMessage)
                            .build();
                    ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        }

    }

    /**
     * 执行政务平台人脸核验
     */
    final void onGovFace(String certifyId, String t1, FaceCompletion faceCompletion) {

        // Gov SDK run for the govIam path. The SDK itself does not decide the caller's outcome on
        // success; the check screen's result does, through startHybIdentityCheckActivity.
        GovIdentityFaceService.GovFaceParams govFaceParams = new GovIdentityFaceService.GovFaceParams();

        // The salt comes from the sign that Md5Util.generateSign makes of the certifyId bytes,
        // hashed again with hutool's SHA-256 into a hex string.
        String certifyIdSign = Md5Util.generateSign(certifyId.getBytes());
        govFaceParams.salt = DigestUtil.sha256Hex(certifyIdSign);

        GovIdentityFaceService.GovFaceResultListener govFaceResultListener = new GovIdentityFaceService.GovFaceResultListener() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "gov")
                        .addParams("errorType", "sdk")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMsg)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                logSdkError(String.valueOf(errorCode), errorMsg, certifyId);
                faceCompletion.onFailed(String.valueOf(errorCode), errorMsg);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onSuccess(String base64, String sdkCode, String finalHash) {
                // On success nothing is submitted from here. The picture, the SDK code, finalHash,
                // t1, certifyId and a register flag are stored in DataHolder before the check
                // screen opens.
                FaceResultCheckReq req = new FaceResultCheckReq();
                req.certifyId = certifyId;
                req.pictureControlsVersion = sdkCode;
                req.pictureFile = base64;
                //跳转前手纳页面
                DataHolder.getInstance().put("identityType", "govIam");
                // The isRegister entry is true for login flows too, matching the isMobile rule
                // used in the verify steps.
                DataHolder.getInstance().put("isRegister", faceParameters.isRegister || faceParameters.isLogin);
                DataHolder.getInstance().put("t1", t1);
                DataHolder.getInstance().put("certifyId", certifyId);
                DataHolder.getInstance().put("pictureControlsVersion", sdkCode);
                DataHolder.getInstance().put("pictureFile", base64);
                DataHolder.getInstance().put("finalHash", finalHash);
                startHybIdentityCheckActivity(faceCompletion);
            }
        };
        onGovFaceDetect(govFaceParams, govFaceResultListener);
    }

    /**
     * 执行手纳核验
     */
    final void onNcidasFace(fetchFaceReqResult result, FaceCompletion faceCompletion) {
        // Runs the same gov face SDK as onGovFace, with a salt derived from result.certifyId in
        // the same way, but failures are labelled ncidas. On success, the mode, t1, certifyId, the
        // two ncidas SDK strings, the picture and finalHash go into DataHolder. No
        // pictureControlsVersion is stored on this path.
        GovIdentityFaceService.GovFaceParams govFaceParams = new GovIdentityFaceService.GovFaceParams();

        String certifyIdSign = Md5Util.generateSign(result.certifyId.getBytes());
        govFaceParams.salt = DigestUtil.sha256Hex(certifyIdSign);

        GovIdentityFaceService.GovFaceResultListener govFaceResultListener = new GovIdentityFaceService.GovFaceResultListener() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "ncidas")
                        .addParams("errorType", "sdk")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMsg)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                logSdkError(String.valueOf(errorCode), errorMsg, result.certifyId);
                faceCompletion.onFailed(String.valueOf(errorCode), errorMsg);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onSuccess(String base64, String sdkCode, String finalHash) {
                FaceResultCheckReq req = new FaceResultCheckReq();
                req.certifyId = result.certifyId;
                req.certPwdData = result.certPwdData;
                req.idCardAuthData = result.idCardAuthData;
                req.pictureFile = base64;
                //跳转前手纳页面
                DataHolder.getInstance().put("identityType", "NCIDAS");
                DataHolder.getInstance().put("ncidasMode", ncidasMode);
                DataHolder.getInstance().put("t1", result.t1);
                DataHolder.getInstance().put("certifyId", result.certifyId);
                DataHolder.getInstance().put("certPwdData", result.certPwdData);
                DataHolder.getInstance().put("idCardAuthData", result.idCardAuthData);
                DataHolder.getInstance().put("pictureFile", base64);
                DataHolder.getInstance().put("finalHash",finalHash);
                startHybIdentityCheckActivity(faceCompletion);
            }
        };
        onGovFaceDetect(govFaceParams, govFaceResultListener);
    }

    /**
     * Posts t2, certifyId, the picture and its SDK code; t2 must already be set, as
     * beforeGovFaceVerify does. Register and login flows use the register submit endpoint. In both
     * branches, the certifyId given to onSuccess is read back from this request body.
     */
    private void fetchGovFaceVerify(FaceResultCheckReq req, boolean isMobile, FaceCompletion faceCompletion) {
        JSONObject object = new JSONObject();
        object.put("t2", req.t2);
        object.put("certifyId", req.certifyId);
        object.put("pictureFile", req.pictureFile);
        object.put("pictureControlsVersion", req.pictureControlsVersion);
        if (isMobile) {
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("gov/safe/face/zwfw/register/submit"), object, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object1 = (JSONObject) res;
                    if (!object1.getBooleanValue("passed")) {
                        faceCompletion.onFailed(object1.getString("code"), ResourceUtil.getString(R.string.face_recognition_failed));
                    } else {
                        faceCompletion.onSuccess(object.getString("certifyId"), false);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        } else {
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("gov/safe/face/submit"), object, this.getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object1 = (JSONObject) res;
                    if (!object1.getBooleanValue("passed")) {
                        faceCompletion.onFailed(object1.getString("code"), ResourceUtil.getString(R.string.face_recognition_failed));
                    } else {
                        faceCompletion.onSuccess(object.getString("certifyId"), false);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    faceCompletion.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Span for the name inside the dialog text. Clicking it does nothing. Overriding
     * updateDrawState without calling super drops ClickableSpan's default link colour and
     * underline, so the name is only drawn in the colour set here.
     */
    private class legalName extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#0067FF"));//设置文字颜色
        }
    }


    /**
     * 弹窗展示法定人校验失败
     */
    private void legalFaceFailedTips(String name) {
        // A null or empty name shows no dialog at all.
        if (name == null || "".equals(name)) {
            return;
        }
        Activity topActivity = TopActivityManager.getTopActivity();
        Confirm.Builder builder = new Confirm.Builder(topActivity);
        builder.setResourceLayout(R.layout.dialog_userinfo_tips_layout);
        builder.setPositiveColor(Color.parseColor("#0075FF"));
        builder.setTitle("法定代表人校验失败");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请确认您是否是法定代表人" + name + "，\n如法定代表人已变更，请重新认证");
        // The span starts at 12 because the fixed prefix before the name is twelve characters
        // long, and it ends right after the name. For a three-character name it covers indices 12
        // to 15, with the end index excluded.
        spannableStringBuilder.setSpan(new legalName(), 12, 12 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setContent(spannableStringBuilder);
        builder.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeColor(Color.parseColor("#333333"));
        // The positive button dismisses the dialog first, then records an analytics click and
        // fires FloorClickUtil with the updateLegalCert key.
        builder.setPositiveOnclickListener("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new AnalyticsRecord().onClick();
                FloorClickUtil.Click("updateLegalCert", null);
            }
        });
        boolean finishing = topActivity.isFinishing();

        // No dialog is built for a finishing activity, because showing a window on it can throw
        // BadTokenException.
        if (!finishing) {
            Confirm confirm = builder.build();
            confirm.show();
        }
    }

    private void ncidasFaceVerify(FaceResultCheckReq req, FaceCompletion faceCompletion) {
        // Wrapper for the ncidas submit. Failed requests are recorded as ncidas api errors, then
        // forwarded; the other outcomes pass straight through.
        FaceCompletion callBack = new FaceCompletion() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "ncidas")
                        .addParams("errorType", "api")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                faceCompletion.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String certifyId, boolean isImmediately) {
                faceCompletion.onSuccess(certifyId, isImmediately);
            }

            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onDenyAuth() {
                faceCompletion.onDenyAuth();
            }
        };
        fetchNcidasFaceVerify(req, callBack);
    }

    /**
     * Sends t2, certifyId, the picture and both ncidas SDK strings. A not-passed response fails
     * with the ncidas_recognition_failed text, instead of the face text used by the other submit
     * calls. Success returns the certifyId read from the request body.
     */
    private void fetchNcidasFaceVerify(FaceResultCheckReq req, FaceCompletion faceCompletion) {
        JSONObject object = new JSONObject();
        object.put("t2", req.t2);
        object.put("certifyId", req.certifyId);
        object.put("pictureFile", req.pictureFile);
        object.put("certPwdData", req.certPwdData);
        object.put("idCardAuthData", req.idCardAuthData);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("ncidas/submit"), object, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object res) {
                JSONObject object1 = (JSONObject) res;
                if (!object1.getBooleanValue("passed")) {
                    faceCompletion.onFailed(object1.getString("code"), ResourceUtil.getString(R.string.ncidas_recognition_failed));
                } else {
                    faceCompletion.onSuccess(object.getString("certifyId"), false);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                faceCompletion.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * Opens the ncidas SDK with a fixed app id string and code. With no NcidasService registered
     * it returns early and the callback is never called, so the flow ends without an outcome.
     */
    private void onOpenNcidasWithParams(NcidasService.Params params, NcidasService.NcidasCallback ncidasCallback) {
        NcidasService ncidasService = ObjectionModule
                .getInstance(NcidasService.class);
        if (ncidasService == null) {
            return;
        }
        ncidasService.openNcidasWithParams("YOUR_NCIDAS_APP_ID", "0003", params, ncidasCallback);
    }

    /**
     * Posts the shared init body to the ncidas init endpoint. When passed, only certifyId and
     * isPassed are set. Otherwise t1 and the ncidasOpt fields are copied, and the ncidasMode field
     * is set, which fetchFaceReq's result handler reads later. type arrives as a string and is
     * parsed to an int for NcidasService.Params.
     */
    private void onFetchNcidasinit(fetchNcidasReqCallBack callBack, FaceCompletion faceCompletion) {
        JSONObject params = faceInitParams();
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("ncidas/init"), params, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object res) {
                JSONObject object1 = (JSONObject) res;
                fetchNcidasInitResult result = new fetchNcidasInitResult();
                result.certifyId = object1.getString("certifyId");
                if (!object1.getBooleanValue("passed")) {
                    result.isPassed = false;
                    result.t1 = object1.getString("t1");
                    result.bizSeq = object1.getJSONObject("ncidasOpt").getString("bizSeq");
                    result.type = Integer.valueOf(object1.getJSONObject("ncidasOpt").getString("type"));
                    result.mode = object1.getJSONObject("ncidasOpt").getString("mode");
                    ncidasMode = object1.getJSONObject("ncidasOpt").getString("mode");
                    result.authToken = object1.getJSONObject("ncidasOpt").getString("authToken");
                    result.signature = object1.getJSONObject("ncidasOpt").getString("signature");
                    result.expectData = object1.getJSONObject("ncidasOpt").getString("expectData");
                } else {
                    result.isPassed = true;
                }
                callBack.onResult(result);

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("errorType", "api")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                faceCompletion.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * Adapter overload that turns the ncidas init result into a fetchFaceReqResult. A passed init
     * goes out at once. Otherwise the ncidasOpt fields open the SDK. When the SDK completes,
     * certifyId, t1 and both strings reach callBack with isPassed false, which sends
     * fetchFaceReq's handler into the mode-based branches.
     */
    private void onFetchNcidasinit(fetchFaceReqCallBack callBack, FaceCompletion faceCompletion) {
        onFetchNcidasinit(new fetchNcidasReqCallBack() {
            @Override
            public void onResult(fetchNcidasInitResult ncidasresult) {
                if (ncidasresult.isPassed) {
                    //后台判断已经手纳人脸核身
                    fetchFaceReqResult result = new fetchFaceReqResult();
                    result.isPassed = true;
                    result.certifyId = ncidasresult.certifyId;
                    callBack.onResult(result);
                } else {
                    NcidasService.Params params = new NcidasService.Params();
                    params.certifyId = ncidasresult.certifyId;
                    params.type = ncidasresult.type;
                    params.bizSeq = ncidasresult.bizSeq;
                    params.mode = ncidasresult.mode;
                    params.expectData = ncidasresult.expectData;
                    params.authToken = ncidasresult.authToken;
                    params.signature = ncidasresult.signature;

                    // The SDK strings arrive through CompletionWithTwo as plain Objects and are
                    // cast to String before being stored on the result.
                    openNcidasWithParams(params, faceCompletion, new CompletionWithTwo() {
                        @Override
                        public void completion(Object object1, Object object2) {
                            fetchFaceReqResult result = new fetchFaceReqResult();
                            result.certifyId = ncidasresult.certifyId;
                            result.t1 = ncidasresult.t1;
                            result.idCardAuthData = (String) object1;
                            result.certPwdData = (String) object2;
                            callBack.onResult(result);

                        }
                    });
                }
            }
        }, faceCompletion);
    }

    /**
     * 快捷校验 ，  跳转到手纳页面
     */
    final void startHybIdentityCheckActivity(FaceCompletion faceCompletion) {
        // Opens HybIdentityCheckActivity and maps its result extras to the caller. isPass true
        // gives onSuccess with the certifyId extra and isImmediately false. Otherwise the
        // errorCode extra decides between a cancel and a failure. A result with no Intent calls
        // nothing.
        Intent intent = new Intent(Utils.getContext(), HybIdentityCheckActivity.class);
        ActivityResultHelper.init((FragmentActivity) TopActivityManager.getTopActivity())
                .startActivityForResult(intent, new ActivityResultHelper.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (data == null) {
                            return;
                        }
                        TopActivityManager.getInstance().listenLastActivityFinished(new TopActivityManager.OnLastActivityFinished() {
                            @Override
                            public void OnComplete() {
                                boolean isPass = data.getBooleanExtra("isPass", false);
                                if (isPass == true) {
                                    faceCompletion.onSuccess(data.getStringExtra("certifyId"), false);
                                } else {
                                    // ERROR_CANCEL from the check screen is reported as a
                                    // cancel rather than a failure.
                                    if (HybIdentityCheckActivity.ERROR_CANCEL.equals(data.getStringExtra("errorCode"))) {
                                        faceCompletion.onCancel();
                                    } else {
                                        faceCompletion.onFailed(data.getStringExtra("errorCode"), data.getStringExtra("errorMessage"));
                                    }

                                }
                            }
                        });
                    }
                });
    }

    /**
     * 轮询 NCIDAS 认证结果，超过最大次数后按超时失败处理
     */
    public void startNcidasAuthRoundPolling(String certifyId, FaceCompletion faceCompletion) {
        // A Handler on the main looper makes every poll run execute on the main thread, whichever
        // thread calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        // One-element arrays let the anonymous Runnable change the counter and refer to itself,
        // because captured local variables must be effectively final.
        int[] pollCount = {0};
        Runnable[] pollRunnable = new Runnable[1];
        pollRunnable[0] = new Runnable() {
            @Override
            public void run() {
                // Trace: the counter is 0 on the first run and goes up once per round without a
                // final answer. Rounds therefore send requests at counts 0 to 59, and the run at
                // 60 reports the timeout with code 999 without sending one.
                if (pollCount[0] >= MAX_POLL_COUNT) {
                    faceCompletion.onFailed("999", "人脸认证轮询超时");
                    return;
                }
                JSONObject object = new JSONObject();
                object.put("certifyId", certifyId);
                serviceManager.postWithUrl(serviceHost.serviceBuildUrl("ncidas/auth/round"), object, FaceManager.this.getClass(), new serviceManager.callback() {
                    // A request failure stops the polling. It is recorded and forwarded, and no
                    // further run is scheduled.
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                        AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                                .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                                .addParams("faceType", "ncidas")
                                .addParams("errorType", "api")
                                .addParams("errorCode", errorCode)
                                .addParams("errorMsg", errorMessage)
                                .build();
                        ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                        faceCompletion.onFailed(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(Object res) {
                        JSONObject object1 = (JSONObject) res;
                        // notice true means the server has a final answer. passed gives onSuccess
                        // with the polled certifyId; otherwise onFailed is called with an empty
                        // code and message.
                        if (object1.getBooleanValue("notice")) {
                            if (object1.getBooleanValue("passed")) {
                                faceCompletion.onSuccess(certifyId, false);
                            } else {
                                faceCompletion.onFailed("", "");
                            }
                        } else {
                            //尚未有结果，延时后继续轮询
                            pollCount[0]++;
                            handler.postDelayed(pollRunnable[0], POLL_INTERVAL_MS);
                        }
                    }
                });
            }
        };
        // The first run is posted with no delay. Only later rounds wait POLL_INTERVAL_MS.
        handler.post(pollRunnable[0]);
    }

    /**
     * 调用微信人脸SDK
     */
    private void onTencentDetect(String certifyId, TencentIdentityFaceService.TencentAuthResultListener tencentAuthResultListener) {
        // Calls init on the service before starting it, and sets isDetect only after the service
        // was found. The service is released before either outcome reaches the listener.
        TencentIdentityFaceService tencentService = ObjectionModule
                .getInstance(TencentIdentityFaceService.class);
        if (tencentService == null) {
            return;
        }
        tencentService.init();

        isDetect = true;

        tencentService.startFace(certifyId, new TencentIdentityFaceService.TencentAuthResultListener() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                tencentService.release();
                tencentAuthResultListener.onFail(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String token) {
                tencentService.release();
                tencentAuthResultListener.onSuccess(token);
            }
        });
    }

    /**
     * 调用支付宝人脸SDK
     */
    private void onAlipayFaceDetect(fetchFaceReqResult result, AliPayIdentityFaceService.AlipayFaceResultListener alipayFaceResultListener) {
        // The SDK parameters carry the certifyId and certifyUrl from the face request, plus the
        // same FACE_SDK bizCode that the alipay face request sent.
        AliPayIdentityFaceService service = ObjectionModule
                .getInstance(AliPayIdentityFaceService.class);
        if (service == null) {
            return;
        }

        AliPayIdentityFaceService.AlipayFaceParams params = new AliPayIdentityFaceService.AlipayFaceParams();
        params.certifyId = result.certifyId;
        params.certifyUrl = result.certifyUrl;
        params.bizCode = "FACE_SDK";

        isDetect = true;

        service.startFace(params, alipayFaceResultListener);
    }

    private void onGovFaceDetect(GovIdentityFaceService.GovFaceParams govFaceParams, GovIdentityFaceService.GovFaceResultListener govFaceResultListener) {
        // The AppConfigCenter settings are pushed into the service before every start, so a change
        // there applies to the next run.
        GovIdentityFaceService service = ObjectionModule.getInstance(GovIdentityFaceService.class);
        if (service == null) {
            return;
        }

        service.setGovFaceParams(AppConfigCenter.getInstance().paramsOfGovFace());
        service.setMaxSizeOfGovFace(AppConfigCenter.getInstance().maxSizeOfGovFace());

        isDetect = true;

        service.startFace(govFaceParams, govFaceResultListener);
    }

    private void onJzsqFaceDetect(AliveFidoService.FosAliveCallback aliveCallback) {
        // With no AliveFidoService registered, this returns early and the liveness callback is
        // never called. Otherwise isDetect is set before the check starts.
        AliveFidoService service = ObjectionModule.getInstance(AliveFidoService.class);;
        if (service == null){
            return;
        }
        isDetect = true;
        service.startFosBioassay(aliveCallback);
    }

    /**
     * Posts certifyId, errCode and errMsg to the error-log endpoint. Both callbacks are empty, so
     * the result of this request never affects the flow.
     */
    private void logSdkError(String errorCode, String errorMsg, String certifyId) {
        JSONObject params = new JSONObject();
        params.put("certifyId", certifyId);
        params.put("errCode", errorCode);
        params.put("errMsg", errorMsg);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("gov/face/recordErrMsg"), params, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object res) {

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }


    //人脸认证失败时，若为法人用户则弹框提醒重新认证
    private void proLegalFaceFailed() {
        // Acts only for the legal login role. The name comes from the legalName field of
        // loginManager's legal login data, and an empty or null name shows nothing.
        UserLogInService userService = ObjectionModule
                .getInstance(UserLogInService.class);
        if (userService == null) {
            return;
        }
        if (userService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
            //如果是法人用户，弹出弹框提醒是否认证失败
            legalFaceFailedTips(loginManager.legalLoginDic().getString("legalName"));
        }

    }

    /**
     * Bridges the ncidas SDK callback to the flow. Cancel and failure go to faceCompletion; a
     * failure is also recorded and logged with the certifyId. Success goes to ncidasResult: type 2
     * completes with two empty strings, and modes R01 to R04 complete with the SDK strings.
     * Example: mode R03 with type 1 completes with the strings, while type 2 completes with empty
     * strings whatever the mode.
     */
    private void openNcidasWithParams(NcidasService.Params params, FaceCompletion faceCompletion, CompletionWithTwo ncidasResult) {
        onOpenNcidasWithParams(params, new NcidasService.NcidasCallback() {
            @Override
            public void onCancel() {
                faceCompletion.onCancel();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.faceCertificationFailed)
                        .addBaseParams(LauncherUtils.getVersionName(TopActivityManager.getTopActivity()) + "", "ANDROID", userService != null ? userService.userId() : "")
                        .addParams("faceType", "ncidas")
                        .addParams("errorType", "sdk")
                        .addParams("errorCode", errorCode)
                        .addParams("errorMsg", errorMessage)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
                logSdkError(errorCode, errorMessage, params.certifyId);
                faceCompletion.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String certPwdData, String idCardAuthData) {
                if (params.type == 2) {
                    ncidasResult.completion("", "");
                    return;
                }
                if (params.mode.equals("R03") || params.mode.equals("R04")) {
                    ncidasResult.completion(certPwdData, idCardAuthData);
                }
                if (params.mode.equals("R01") || params.mode.equals("R02")) {
                    ncidasResult.completion(certPwdData, idCardAuthData);
                }
            }
        });
    }

    /**
     * Carries the face token from fetchTencentFaceReq to onTencentFace.
     */
    interface fetchTencentReqCallBack {
        void onResult(String FaceIdToken);
    }

    /**
     * Result passed from a request step to fetchFaceReq's handler. It holds the server's certifyId
     * and passed flag, plus certifyUrl for alipay, t1 and type for govIam, and t1 with the two SDK
     * strings for ncidas. Fields a step does not set stay null, and isPassed stays false.
     */
    class fetchFaceReqResult {
        String certifyId;
        String certifyUrl;
        String certPwdData;
        String idCardAuthData;
        String t1;
        String type;
        boolean isPassed;
    }

    interface fetchFaceReqCallBack {
        void onResult(fetchFaceReqResult result);
    }

    /**
     * Fields of the ncidas init response. Apart from certifyId and isPassed, they are filled only
     * when the check has not passed, and they feed NcidasService.Params in onFetchNcidasinit.
     */
    class fetchNcidasInitResult {
        String certifyId;
        String t1;
        String bizSeq;
        String mode;
        String authToken;
        String signature;
        String expectData;
        int type;
        boolean isPassed;
    }

    interface fetchNcidasReqCallBack {
        void onResult(fetchNcidasInitResult result);
    }



}
