/*
 * Bridges the liveness framework to the SDK's UI and network layers. UI events carrying a tip
 * become tip text and colours, or end/result states, on the shared AuthStateManager. Network
 * requests from the framework are either rebuilt into a liveness-type POST, whose reply reaches
 * the framework through LiveTypeCallback, or handed to the manager's compare flow. The manager's
 * needVideo flag, callback, uiCallback and errorTipIds are read here, so the network-stage tips
 * only show the waiting message after a liveness-type reply has set needVideo.
 */
package com.tencent.could.huiyansdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.could.component.common.eventreport.entry.NetWorkParam;
import com.tencent.could.component.common.eventreport.utils.DeviceUtils;
import com.tencent.could.component.common.eventreport.utils.ReportUtils;
import com.tencent.could.component.common.net.HttpMethod;
import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.api.HuiYanSdkCore;
import com.tencent.could.huiyansdk.entity.CompareResult;
import com.tencent.could.huiyansdk.entity.LiveTypeRequest;
import com.tencent.could.huiyansdk.entity.LiveTypeResult;
import com.tencent.could.huiyansdk.entity.TuringFaceInfo;
import com.tencent.could.huiyansdk.enums.AuthStep;
import com.tencent.could.huiyansdk.enums.PageColorStyle;
import com.tencent.could.huiyansdk.fragments.AuthTipsHandler;
import com.tencent.could.huiyansdk.utils.LogUtils;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活体录制事件监听类
 */
public class AuthEventListener implements YtSDKKitFramework.IYtSDKKitFrameworkEventListener {
    /**
     * Shared state holder; every tip, colour, state change and compare request from this listener
     * goes through it.
     */
    public final AuthStateManager manager;

    public AuthEventListener(AuthStateManager manager) {
        this.manager = manager;
    }

    /**
     * framework返回UI数据
     *
     * @param extra 返回的参数
     */
    @Override
    public void onFrameworkEvent(HashMap<String, Object> extra) {
        // Only events carrying a tip resource name are handled; any other event is ignored.
        if (extra.containsKey("ui_tips")) {
            Context context = HuiYanSdkCore.getInstance().getContext();
            if (context == null) {
                LogUtils.Holder.INSTANCE.error("AuthStateManager", "context is null");
                return;
            }
            String tipName = (String) extra.get("ui_tips");
            // The tip arrives as a string resource name and is resolved to an id in the host app's
            // package, so the name must match a string resource there.
            int tipId = context.getResources().getIdentifier(tipName, "string", context.getPackageName());
            // Network-stage tips are remapped. With needVideo true (set once a liveness-type reply
            // succeeded), the wait-for-result text is shown and AUTH_END is sent. Otherwise tipId
            // becomes -1, so neither branch below shows anything.
            if (tipId == R.string.net_fetch_data || tipId == R.string.net_reporting) {
                // 网络阶段的提示：已拿到活体类型时显示等待结果，否则不显示
                boolean needVideo = manager.needVideo;
                tipId = needVideo ? R.string.txy_wait_for_result : -1;
                if (needVideo) {
                    AuthStateCallback callback = manager.callback;
                    if (callback != null) {
                        callback.onStateChanged(AuthStep.AUTH_END, null);
                    }
                }
            }
            // A local check failure becomes a CompareResult with code 279, which is reported and
            // delivered as AUTH_RESULT instead of being shown as a tip.
            if (tipId == R.string.rst_failed) {
                String errorMsg = context.getString(R.string.txy_local_check_fail);
                // 本地检测超时
                if (extra.containsKey("error_code") && ((Integer) extra.get("error_code")).intValue() == 4194307) {
                    errorMsg = context.getString(R.string.txy_local_check_out_time);
                }
                CompareResult result = new CompareResult();
                result.setErrorCode(279);
                result.setErrorMsg(errorMsg);
                String errExt = EventReportManager.buildErrorInfo(result.getErrorCode(), result.getErrorMsg());
                EventReportManager.Holder.INSTANCE.report("AuthCheckStage", "YouTuLocalCheckError", errExt);
                AuthStateCallback callback = manager.callback;
                if (callback != null) {
                    callback.onStateChanged(AuthStep.AUTH_RESULT, result);
                }
            } else if (tipId != -1) {
                // Tip text colour is black by default and white for the Dark page style. It is red
                // whenever the tip id is in manager.errorTipIds, which overrides the style.
                int tipColor = R.color.txy_black;
                if (HuiYanSdkCore.Holder.INSTANCE.getPageColorStyle() == PageColorStyle.Dark) {
                    tipColor = R.color.txy_white;
                }
                for (int errorTipId : manager.errorTipIds) {
                    if (tipId == errorTipId) {
                        tipColor = R.color.txy_feedback_txt_red;
                        break;
                    }
                }
                String tip = context.getResources().getString(tipId);
                int color = context.getResources().getColor(tipColor);
                if (manager.uiCallback != null) {
                    ((AuthTipsHandler) manager.uiCallback).updateTips(tip, color);
                }
                int circleColor = R.color.txy_circle_color;
                if (extra.containsKey("ui_extra_tips")) {
                    String extraTipName = (String) extra.get("ui_extra_tips");
                    // An empty extra tip is passed to showTip, whose retry counter ignores it
                    // until 50 have been counted; the default circle colour is then applied and
                    // the method returns.
                    if ("".equals(extraTipName)) {
                        manager.showTip(extraTipName);
                        manager.showTipColor(tipColor, circleColor, tipId, context);
                        return;
                    }
                    // A named extra tip is resolved the same way as ui_tips; only the
                    // screen-shaking tip changes the circle to the red error colour.
                    int extraTipId = context.getResources().getIdentifier(extraTipName, "string",
                            context.getPackageName());
                    manager.showTip(context.getResources().getString(extraTipId));
                    if (extraTipId == R.string.fl_act_screen_shaking) {
                        circleColor = R.color.txy_auth_bg_red_error;
                    }
                }
                // showTipColor decides the final circle colour from the tip colour, circle colour
                // and tip id together.
                manager.showTipColor(tipColor, circleColor, tipId, context);
            }
        }
    }

    /**
     * framework发起网络请求事件
     *
     * @param serverUrl 请求服务器地址url
     * @param postData 请求的数据内容
     * @param serverParams 服务器参数
     * @param callback 网络返回解析回调
     */
    @Override
    public void onNetworkRequestEvent(
            String serverUrl,
            String postData,
            HashMap<String, String> serverParams,
            YtSDKKitFramework.IYtSDKKitNetResponseParser callback) {
        // A liveness-type request is not forwarded as is. Only the select_data object from the
        // framework's body is kept, combined with face data and the device IMEI, and sent to the
        // SDK's own endpoint.
        if (serverUrl.contains("getLiveType")) {
            try {
                JSONObject postJson = new JSONObject(postData);
                // Without select_data nothing is sent, and the framework's parser is never
                // answered from here.
                if (postJson.has("select_data")) {
                    JSONObject selectData = postJson.getJSONObject("select_data");
                    LiveTypeRequest request = new LiveTypeRequest();
                    request.setSelectData(selectData.toString());
                    TuringFaceInfo faceInfo = HuiYanSdkCore.getInstance().turingState.faceInfo;
                    // Face data falls back to an empty string when no face info has been
                    // collected.
                    request.setTuringFaceData(faceInfo != null ? faceInfo.faceData : "");
                    EventReportManager reporter = EventReportManager.Holder.INSTANCE;
                    // The IMEI is cached in the report base info; it is read from the device only
                    // when missing and then stored for later requests and reports.
                    String imei = reporter.baseInfo.getImei();
                    if (TextUtils.isEmpty(imei)) {
                        imei = DeviceUtils.getImei(HuiYanSdkCore.getInstance().getContext());
                        reporter.baseInfo.setImei(imei);
                    }
                    request.setImei(imei);
                    String requestData = new Gson().toJson(request);
                    String url = ReportUtils.buildRequestUrl(
                            "https://sdk.faceid.qq.com" + "/api/v2/reflect/getLiveType");
                    LogUtils.Holder.INSTANCE.info("AuthStateManager", "send request to get getLiveType!");
                    // The POST body is the Gson JSON of the request, gzipped; LiveTypeCallback
                    // later turns the reply into the framework's response format and passes it to
                    // callback.
                    ReportUtils.sendRequest(NetWorkParam.NetWorkParamBuilder.newBuilder()
                                    .setUrl(url)
                                    .setHttpMethod(HttpMethod.POST)
                                    .setRequestHeaders(null)
                                    .setGzip(true)
                                    .setRequestData(requestData)
                                    .createNetWorkParam(),
                            LiveTypeResult.class, new LiveTypeCallback(manager, callback));
                }
            } catch (JSONException e) {
                // A malformed postData only logs; no error state reaches the UI.
                LogUtils.Holder.INSTANCE.error("AuthStateManager", "do request content error!");
            }
        }

        // This check is independent of the one above, so a URL containing both substrings triggers
        // both flows.
        if (serverUrl.contains("compare")) {
            try {
                manager.doLiveCompare(serverUrl, postData);
            } catch(JSONException e) {
                LogUtils.Holder.INSTANCE.error("AuthStateManager", "doLiveCompareResult JSONException");
            }
        }
    }
}
