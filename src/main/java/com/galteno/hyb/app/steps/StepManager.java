/*
 * Uploads today's step count, read through the StepService found by ObjectionModule, to the
 * sport/step/upload route. Active calls request authorization when it is missing and upload once
 * it is granted; passive calls stop silently without authorization and also stop once a successful
 * upload has been recorded for today. The recorded day lives in the sport_data preferences and is
 * written only in the server's success callback, so an errored reading or failed post leaves the
 * passive path free to try again the same day.
 */
package com.galteno.hyb.app.steps;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.StepService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 步数上报：从 StepService 读取今日步数上报服务端。
 * 主动上报（H5 请求）时未授权先申请授权；自动上报只在已授权时进行，且每天一次。
 */
public class StepManager {
    //步数上报接口
    public static final String ROUTE_UPLOAD = "sport/step/upload";

    private static final String SP_NAME = "sport_data";
    private static final String KEY_LAST_UPLOAD_DAY = "lastUploadDay";

    private StepManager() {
    }

    private static class Holder {
        private static final StepManager sInstance = new StepManager();
    }

    public static StepManager getInstance() {
        return Holder.sInstance;
    }

    private static String today() {
        // Local calendar day as yyyy-MM-dd; the same format is sent as date and stored as the last
        // upload day, so the two compare directly.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * @param isActive true 为用户主动请求（未授权时申请授权，不受每天一次限制）
     */
    public void uploadStepData(boolean isActive) {
        final StepService stepService = ObjectionModule.getInstance(StepService.class);
        if (stepService == null) {
            return;
        }
        if (!stepService.isAuth()) {
            if (isActive) {
                stepService.auth(new Completion() {
                    @Override
                    public void completion() {
                        // Authorization is checked again inside the completion, so the step read
                        // happens only if access is now granted.
                        if (stepService.isAuth()) {
                            readAndUpload(stepService);
                        }
                    }
                });
            }
            // Without authorization the method ends here in every case; the active path carries on
            // asynchronously in the completion above.
            return;
        }
        // The empty default never equals a date, so a device with no recorded upload passes this
        // check.
        if (!isActive && today().equals(sp().getString(KEY_LAST_UPLOAD_DAY, ""))) {
            return;
        }
        readAndUpload(stepService);
    }

    private APSharedPreferences sp() {
        return SharedPreferencesManager.getInstance(ContextHolder.getContext(), SP_NAME);
    }

    private void readAndUpload(StepService stepService) {
        stepService.getTodayStep(new StepService.completion() {
            @Override
            public void completion(double step, String errorMsg) {
                // Any non-empty error message drops the upload without recording a day.
                if (errorMsg != null && !errorMsg.isEmpty()) {
                    return;
                }
                // The day is captured when the reading arrives, and that same value is both sent
                // and stored on success, so an upload finishing after midnight records the day it
                // was sent for.
                final String day = today();
                JSONObject params = new JSONObject();
                // The long cast truncates any fractional step count toward zero.
                params.put("step", (long) step);
                params.put("date", day);
                serviceManager.postWithUrl(serviceHost.serviceBuildUrl(ROUTE_UPLOAD), params, StepManager.class, new serviceManager.callback() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        APSharedPreferences sp = sp();
                        sp.putString(KEY_LAST_UPLOAD_DAY, day);
                        sp.apply();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                    }
                });
            }
        });
    }
}
