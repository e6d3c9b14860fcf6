/*
 * Holds the authentication session state and drives it. setCallback announces PREPARE and fetches
 * a fresh token off the calling thread. doLiveCompare waits for the optional Turing check and then
 * for recorded video before POSTing the compare request, and each outcome is delivered as an
 * AuthStep to the state callback. Tip text and colour changes go to uiCallback as an
 * AuthTipsHandler, with showTip suppressing repeats. needVideo is cleared by the token check and
 * set by LiveTypeCallback after a successful liveness-type reply, and AuthEventListener reads it.
 */
package com.tencent.could.huiyansdk.manager;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.tencent.could.component.common.eventreport.entry.NetWorkParam;
import com.tencent.could.component.common.eventreport.utils.ReportUtils;
import com.tencent.could.component.common.net.HttpMethod;
import com.tencent.could.component.common.net.NetCallback;
import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.api.HuiYanSdkCore;
import com.tencent.could.huiyansdk.callback.AuthStateCallback;
import com.tencent.could.huiyansdk.callback.AuthUiCallback;
import com.tencent.could.huiyansdk.callback.TuringCheckCallback;
import com.tencent.could.huiyansdk.entity.CompareResult;
import com.tencent.could.huiyansdk.entity.LiveTypeResult;
import com.tencent.could.huiyansdk.enums.AuthStep;
import com.tencent.could.huiyansdk.fragments.AuthTipsHandler;
import com.tencent.could.huiyansdk.utils.LogUtils;
import com.tencent.could.huiyansdk.utils.ThreadPoolUtil;
import com.tencent.could.huiyansdk.utils.TuringFaceHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调manager
 * 回调引擎的状态并通过callback层层向外回调
 *
 */
public class AuthStateManager {
    /**
     * Receives every state change; each use is null-checked, so with no callback the events are
     * dropped silently.
     */
    public AuthStateCallback callback;
    /**
     * Cast to AuthTipsHandler at each use, so any object set here must be one.
     */
    public AuthUiCallback uiCallback;

    /**
     * False after each token check and true once a liveness-type reply succeeds; it decides
     * whether network-stage tips show the waiting message.
     */
    public boolean needVideo = false;

    /**
     * Counts empty tips suppressed by showTip; non-empty tips do not reset it.
     */
    public int retryCount = 0;
    /**
     * Last tip text sent to the UI, used by showTip to skip repeats.
     */
    public String lastTip = "";

    /**
     * When null, doLiveCompare skips both the Turing wait and the video step and sends the compare
     * request at once.
     */
    public TuringFaceHandler turingHandler;

    /**
     * Tip string ids that AuthEventListener shows in red text; showTipColor then also paints the
     * circle with the red error colour.
     */
    public int[] errorTipIds = new int[]{
            R.string.fl_pose_closer,
            R.string.fl_no_face,
            R.string.fl_no_left_face,
            R.string.fl_no_right_face,
            R.string.fl_no_chin,
            R.string.fl_no_mouth,
            R.string.fl_no_nose,
            R.string.fl_no_left_eye,
            R.string.fl_no_right_eye,
            R.string.fl_pose_farer,
            R.string.fl_act_light_not_right,
            R.string.fl_pose_not_in_rect,
            R.string.fl_act_error,
            R.string.fl_too_many_faces,
            R.string.fl_pose_open_eye,
            R.string.fl_incomplete_face
    };

    /**
     * Holder idiom: the shared instance is created when Holder is first used, and class
     * initialization guards against duplicate creation across threads.
     */
    public static final class Holder {
        public static final AuthStateManager INSTANCE = new AuthStateManager();
    }

    /**
     * Continuation run after the Turing check; a JSON failure is only logged, so the compare
     * request is then never sent.
     */
    private void compareWaitVideo(String url, String postData) {
        try {
            liveCompare(url, postData);
        } catch (JSONException e) {
            LogUtils.Holder.INSTANCE.error("AuthStateManager",
                    "doLiveCompareWaitVideo JSONException e: " + e.getMessage());
        }
    }

    /**
     * The callback is stored before the token check is queued because checkFaceIdToken reports its
     * result through it. PREPARE is sent synchronously on the caller's thread; the token check
     * runs later on the pool.
     */
    public void setCallback(AuthStateCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onStateChanged(AuthStep.PREPARE, null);
        }

        ThreadPoolUtil.Holder.INSTANCE.execute(this::checkFaceIdToken);
    }

    /**
     * 本地静默活体： 进行一次比对请求，发往服务器，获取比对结果
     *
     */
    public final void liveCompare(String serverUrl, String postData)
            throws JSONException {
        // With no LiveVideoManager instance, the request goes out at once with an empty video
        // string. Otherwise the compare waits for requestVideoBase64 to deliver the clip, and the
        // flag it returns decides whether the video is attached.
        LiveVideoManager imager = LiveVideoManager.instance;
        if (imager == null) {
            sendCompareRequest(serverUrl, postData, true, "");
            return;
        }
        imager.requestVideoBase64((hasNewVideo, videoBase64) ->
                liveCompareWithVideo(serverUrl, postData, hasNewVideo, videoBase64));
    }

    private void liveCompareWithVideo(String serverUrl, String postData, boolean hasNewVideo,
                                      String videoBase64) {
        try {
            sendCompareRequest(serverUrl, postData, hasNewVideo, videoBase64);
        } catch (JSONException e) {
            LogUtils.Holder.INSTANCE.error("AuthStateManager",
                    "doLiveCompareRequestWithVideoBase64 JSONException e" + e.getMessage());
        }
    }

    /**
     * Resets needVideo, then requests a new token. Success moves the flow to AUTH_ACTION and
     * stores the token for event reports. Failure clears the stored token, reports the error and
     * raises error dialog 273.
     */
    private void checkFaceIdToken() {
        needVideo = false;
        // 不在主线程时等待150ms
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            LogUtils.Holder.INSTANCE.error("ThreadPoolUtil", "Want wait thread in main thread!");
        } else {
            try {
                Thread.sleep(150L);
            } catch (InterruptedException e) {
                LogUtils.Holder.INSTANCE.error("ThreadPoolUtil", "InterruptedException in sleep thread!");
            }
        }
        if (HuiYanSdkCore.getInstance().requestNewFaceIdToken()) {
            if (callback != null) {
                callback.onStateChanged(AuthStep.AUTH_ACTION, null);
            }
            String token = ReportUtils.getFaceIdToken();
            ReportUtils.reportEvent("doHuiYanAuth", "FaceIdToken: "+token, ReportUtils.getFaceIdToken());
            EventReportManager.Holder.INSTANCE.baseInfo.setFaceIdToken(token);
        } else {
            LogUtils.Holder.INSTANCE.error("AuthStateManager", "get new faceIdToken error");
            EventReportManager reporter = EventReportManager.Holder.INSTANCE;
            reporter.baseInfo.setFaceIdToken("");
            reporter.report("AuthCheckStage", "HuiYanSdkInnerError",
                    EventReportManager.buildErrorInfo(0, "faceIdToken is empty!"));
            showErrorDialog(273,
                    HuiYanSdkCore.Holder.INSTANCE.getContext()
                            .getString(R.string.txy_check_input_token_error));
            ReportUtils.reportEvent("localSdkError", "get new faceIdToken error!", ReportUtils.getFaceIdToken());
        }
    }

    /**
     * Reports a liveness-type failure event with the given code and message; it changes no manager
     * state.
     */
    public static void reportGetLiveTypeError(AuthStateManager manager, long errorCode, String errorMsg) {
        String errExt = EventReportManager.buildErrorInfo(errorCode, errorMsg);
        EventReportManager.Holder.INSTANCE.report("AuthCheckStage", "GetLiveTypeError", errExt);
    }

    /**
     * Rebuilds the server's liveness-type reply in the shape the framework parser reads: fixed
     * success fields plus action, colour and select data. select_data must hold a JSON object
     * string, or a JSONException is thrown, which LiveTypeCallback turns into the network error
     * dialog.
     */
    public final String buildLiveTypeResponse(LiveTypeResult liveTypeResult) throws JSONException {
        JSONObject responseJson = new JSONObject();
        responseJson.put("errorcode", 0);
        responseJson.put("type", 2);
        responseJson.put("data", "0");
        responseJson.put("errormsg", "OK");
        responseJson.put("action_data", liveTypeResult.getActionData());
        responseJson.put("color_data", liveTypeResult.getColorData());
        responseJson.put("select_data", new JSONObject(liveTypeResult.getSelectData()));
        return responseJson.toString();
    }

    /**
     * The request body is a JSON object whose validateData is the framework's postData as a
     * string; videoBase64 is added only when hasNewVideo is true. For example, a null
     * LiveVideoManager gives hasNewVideo true with an empty video string.
     */
    public final void sendCompareRequest(String serverUrl, String postData, boolean hasNewVideo,
                                    String videoBase64) throws JSONException {

        JSONObject requestContent = new JSONObject();
        requestContent.put("validateData", postData);
        if (hasNewVideo) {
            requestContent.put("videoBase64", videoBase64);
        }
        String requestData = requestContent.toString();
        String url = ReportUtils.buildRequestUrl(serverUrl);
        LogUtils.Holder.INSTANCE.info("AuthStateManager", "send request to do compare!");
        ReportUtils.sendRequest(
                NetWorkParam.NetWorkParamBuilder.newBuilder()
                        .setUrl(url)
                        .setHttpMethod(HttpMethod.POST)
                        .setRequestData(requestData)
                        .setGzip(true)
                        .createNetWorkParam(),
                CompareResult.class,
                new NetCallback<CompareResult>() {
                    // A non-null result goes to the callback as AUTH_RESULT unchanged, whatever
                    // its own error code; a null body is treated like a network failure.
                    @Override
                    public void onSuccess(CompareResult compareResult) {
                        LogUtils.Holder.INSTANCE.info("AuthStateManager", "doLiveCompareResult onSuccess!");
                        if (compareResult != null) {
                            EventReportManager.Holder.INSTANCE.report("AuthCheckStage", "RequestCompareSuccess", "");
                            if (callback != null) {
                                callback.onStateChanged(AuthStep.AUTH_RESULT, compareResult);
                            }
                        } else {
                            String errExt = EventReportManager.buildErrorInfo(0, "get doLiveCompareResult is null! ");
                            EventReportManager.Holder.INSTANCE.report("AuthCheckStage", "RequestCompareError", errExt);
                            LogUtils.Holder.INSTANCE.error("AuthStateManager", "get doLiveCompareResult is null!");
                            reportNetworkError(AuthStateManager.this);
                        }
                    }

                    // Transport failures are reported and shown as the network error dialog with
                    // code 272; no retry is made.
                    @Override
                    public void onFailed(String errMsg) {
                        String errExt = EventReportManager.buildErrorInfo(0, "onFail: " + errMsg);
                        EventReportManager.Holder.INSTANCE.report("AuthCheckStage", "RequestCompareError", errExt);
                        LogUtils.Holder.INSTANCE.info("AuthStateManager", "LiveCompare, errMsg: " + errMsg);
                        reportNetworkError(AuthStateManager.this);
                    }
                });
    }

    /**
     * Entry point from AuthEventListener. The compare proceeds at once when the Turing check is
     * not needed, has already succeeded or has already finished; otherwise the continuation waits
     * on the handler.
     */
    public final void doLiveCompare(String serverUrl, String postData)
            throws JSONException {
        TuringFaceHandler handler = turingHandler;
        if (handler == null) {
            sendCompareRequest(serverUrl, postData, true, "");
            return;
        }
        // The continuation runs the video-aware compare, so only the no-handler path above skips
        // the video step.
        TuringCheckCallback onTuringDone = () -> compareWaitVideo(serverUrl, postData);
        if (!HuiYanSdkCore.getInstance().isNeedTuringCheck()) {
            LogUtils.Holder.INSTANCE.info("TuringFaceHandler", "turing image check is do not need check!");
            onTuringDone.onFinish();
            return;
        }
        if (HuiYanSdkCore.Holder.INSTANCE.isTuringCheckSuccess()) {
            LogUtils.Holder.INSTANCE.info("TuringFaceHandler", "turing image check is finish and success!");
            onTuringDone.onFinish();
            return;
        }
        if (handler.checkFinished) {
            LogUtils.Holder.INSTANCE.info("TuringFaceHandler", "turing image check is finish!");
            onTuringDone.onFinish();
            return;
        }
        // The continuation is parked in pendingCallback and a message with what 4 is posted 2000
        // ms later on waitHandler. If waitHandler is null, only an error is logged and this method
        // starts no compare.
        handler.pendingCallback = onTuringDone;
        if (handler.waitHandler != null) {
            LogUtils.Holder.INSTANCE.info("TuringFaceHandler", "start waiting truing result event!");
            Message msg = handler.waitHandler.obtainMessage();
            msg.what = 4;
            handler.waitHandler.sendMessageDelayed(msg, 2000);
        } else {
            LogUtils.Holder.INSTANCE.error("TuringFaceHandler", "waiting handler is null!");
        }
    }

    /**
     * Shared by compare and liveness-type failures; it always uses code 272 with the
     * network-connect message.
     */
    public static void reportNetworkError(AuthStateManager manager) {
        manager.showErrorDialog(272,
                HuiYanSdkCore.getInstance().getContext()
                        .getString(R.string.txy_network_connect_error));
    }

    /**
     * Error dialogs are requested through the state callback as AUTH_ERROR_DIALOG carrying a
     * CompareResult; nothing happens if no callback is set.
     */
    public final void showErrorDialog(int errCode, String errMsg) {
        CompareResult errResult = new CompareResult();
        errResult.setErrorCode(errCode);
        errResult.setErrorMsg(errMsg);
        if (callback != null) {
            callback.onStateChanged(AuthStep.AUTH_ERROR_DIALOG, errResult);
        }
    }

    /**
     * Picks the circle colour in priority order: a red tip forces the red error background, a red
     * circle keeps it, the blink tip gets green, and anything else uses circleColor. For example,
     * fl_act_blink with the default circle colour gives green, but with the shaking tip's red
     * circle it stays red.
     */
    public final void showTipColor(int tipColor, int circleColor, int tipId, Context context) {
        int color;
        if (tipColor == R.color.txy_feedback_txt_red) {
            setTipColor(context, R.color.txy_auth_bg_red_error);
        } else if (circleColor == R.color.txy_auth_bg_red_error) {
            color = context.getResources().getColor(circleColor);
            if (uiCallback != null) {
                ((AuthTipsHandler) uiCallback).setTipsColor(color);
            }
        } else if (tipId == R.string.fl_act_blink) {
            setTipColor(context, R.color.txy_auth_bg_green_tip);
        } else {
            color = context.getResources().getColor(circleColor);
            if (uiCallback != null) {
                ((AuthTipsHandler) uiCallback).setTipsColor(color);
            }
        }
    }

    /**
     * Empty messages are skipped until 50 have been counted; the 51st since the last reset zeroes
     * the counter and continues, clearing the tip if lastTip was non-empty. A message equal to
     * lastTip is never re-sent, so an unchanged tip causes no UI update.
     */
    public final void showTip(String message) {
        if ("".equals(message)) {
            if (retryCount < 50) {
                retryCount++;
                return;
            } else {
                retryCount = 0;
            }
        }
        if (lastTip.equals(message)) {
            return;
        }
        lastTip = message;
        if (uiCallback != null) {
            ((AuthTipsHandler) uiCallback).showTips(message);
        }
    }

    /**
     * Resolves the colour resource and applies it to the tip view only when uiCallback is set.
     */
    public final void setTipColor(Context context, int colorId) {
        int color = context.getResources().getColor(colorId);
        if (uiCallback != null) {
            ((AuthTipsHandler) uiCallback).setTipsColor(color);
        }
    }
}
