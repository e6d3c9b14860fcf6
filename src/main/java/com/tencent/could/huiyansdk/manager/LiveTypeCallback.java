/*
 * Receives the liveness-type HTTP reply and finishes that step. A successful reply starts the
 * camera preview, sets needVideo on the shared manager and feeds a rebuilt response to the
 * framework's parser. Failures are reported and raise an error dialog through the manager. Every
 * path also queues ReportUtils.onRequestFinished on the thread pool.
 */
package com.tencent.could.huiyansdk.manager;

import com.tencent.could.component.common.eventreport.utils.ReportUtils;
import com.tencent.could.component.common.net.NetCallback;
import com.tencent.could.component.common.utils.DataPair;
import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.api.HuiYanSdkCore;
import com.tencent.could.huiyansdk.entity.LiveTypeResult;
import com.tencent.could.huiyansdk.enums.AuthStep;
import com.tencent.could.huiyansdk.utils.LogUtils;
import com.tencent.could.huiyansdk.utils.ThreadPoolUtil;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

import java.util.HashMap;

import org.json.JSONException;

public class LiveTypeCallback implements NetCallback<LiveTypeResult> {

    public final AuthStateManager manager;
    /**
     * Framework parser awaiting the liveness-type response; it is only called on a successful
     * reply, so on any failure it gets no answer from here.
     */
    public final YtSDKKitFramework.IYtSDKKitNetResponseParser parser;

    public LiveTypeCallback(AuthStateManager manager, YtSDKKitFramework.IYtSDKKitNetResponseParser parser){
        this.manager = manager;
        this.parser = parser;
    }

    @Override
    public void onFailed(String errMsg) {
        LogUtils.Holder.INSTANCE.info("AuthStateManager", "getLiveType, errMsg: " + errMsg);
        AuthStateManager.reportGetLiveTypeError(manager, 272, "onFailed: " + errMsg);
        AuthStateManager.reportNetworkError(manager);
        ThreadPoolUtil.Holder.INSTANCE.execute(ReportUtils::onRequestFinished);
    }

    @Override
    public void onSuccess(LiveTypeResult liveTypeResult) {
        // Queued before any checks so it runs for null, error and success replies alike.
        ThreadPoolUtil.Holder.INSTANCE.execute(ReportUtils::onRequestFinished);

        if (liveTypeResult == null) {
            AuthStateManager.reportGetLiveTypeError(manager, 0, "result == null");
            AuthStateManager.reportNetworkError(manager);
            LogUtils.Holder.INSTANCE.error("AuthStateManager", "get getLiveTypeRequest result is null!");
            return;
        }

        if (liveTypeResult.getErrorCode() == 0) {
            EventReportManager.Holder.INSTANCE.report("AuthCheckStage", "GetLiveTypeSuccess", "");
            // The preview state carries the server's needVideo flag and extra params as a
            // DataPair; manager.needVideo is set true regardless of that flag.
            DataPair result = new DataPair<>(liveTypeResult.isNeedVideo(), liveTypeResult.getExtraParams());
            if (manager.callback != null) {
                manager.callback.onStateChanged(AuthStep.START_CAMERA_PREVIEW, result);
            }
            manager.needVideo = true;
            try {
                LogUtils.Holder.INSTANCE.info("AuthStateManager", "do parserLiveTypeResult!");
                // The framework receives the JSON under the key "response" with a null second
                // argument; a build failure is shown as the network error dialog.
                String response = manager.buildLiveTypeResponse(liveTypeResult);
                HashMap<String, String> responseMap = new HashMap<>();
                responseMap.put("response", response);
                parser.onNetworkResponseEvent(responseMap, null);
            } catch (JSONException e) {
                LogUtils.Holder.INSTANCE.error("AuthStateManager",
                        "createLiveResultString error ! exception" + e.getMessage());
                manager.showErrorDialog(272, HuiYanSdkCore.getInstance().getContext()
                        .getString(R.string.txy_network_connect_error));
            }
        } else {
            // A non-zero server code and message are passed through unchanged as the dialog's code
            // and text.
            AuthStateManager.reportGetLiveTypeError(manager, liveTypeResult.getErrorCode(), liveTypeResult.getErrorMsg());
            manager.showErrorDialog(liveTypeResult.getErrorCode(), liveTypeResult.getErrorMsg());
        }
    }
}
