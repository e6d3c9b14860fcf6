/*
 * Reads today's step total from Health Kit behind the StepService interface and runs the
 * permission flow that read needs. A read goes through getTodayStepInner. When the kit fails with
 * code 50005 and the user has not refused before, requestAuth opens the consent screen on the top
 * activity, and a successful grant retries the read. Each consent outcome is saved as an enum
 * ordinal in the "sport_data" preferences. That saved status decides whether a later 50005 prompts
 * again and what isAuth reports.
 */
package com.galteno.vendor.huaweistep;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.StepService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.HiHealthStatusCodes;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.SettingController;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.data.Value;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;

public class huaweiStepManager implements StepService {
    /**
     * Set by init. requestAuth creates it on demand because the auth() path skips init, and the
     * result callback reuses it to parse the returned intent.
     */
    SettingController settingController = null;


    /**
     * 计步权限授权
     */
    private void requestAuth(final StepService.completion completion) {

        String[] scopes = new String[]{"https://www.huawei.com/healthkit/step.read"};
        if (settingController == null) {
            init();
        }
        Intent scopeIntent = settingController.requestAuthorizationIntent(scopes, true);

        // The result helper needs a FragmentActivity, so the top activity is cast. With no top
        // activity the request stops here and completion is not called.
        FragmentActivity activity = (FragmentActivity) TopActivityManager.getTopActivity();
        if (activity == null) {
            return;
        }

        ActivityResultHelper.init(activity).startActivityForResult(scopeIntent, new ActivityResultHelper.Callback() {

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data == null) {
                    return;
                }
                HealthKitAuthResult result = settingController.parseHealthKitAuthResultFromIntent(data);
                if (null == result) {
                    return;
                }
                if (result.isSuccess()) {
                    // A success counts only if it carries an account with authorized scopes. The
                    // status becomes auth and the read is retried, so completion receives the real
                    // step count.
                    if (null != result.getAuthAccount() && null != result.getAuthAccount().getAuthorizedScopes()) {
                        setSportDataAuthStatus(sportDataAuthStatus.auth.ordinal());
                        getTodayStepInner(completion);
                    }
                } else {
                    // A failed result reports "授权失败" (authorization failed) with zero steps and
                    // stores refuseAuth, which stops getTodayStepInner from prompting on the next
                    // 50005.
                    if (completion != null) {
                        completion.completion(0, "授权失败");
                    }
                    setSportDataAuthStatus(sportDataAuthStatus.refuseAuth.ordinal());
                }

            }
        });


    }


    /**
     * 读取今日步数
     */
    private void getTodayStepInner(final StepService.completion completion) {
        // Requests today's summed continuous step deltas. The result arrives asynchronously on one
        // of the two listeners below, and a null sample set produces no callback.
        Task<SampleSet> task = HuaweiHiHealth.getDataController(TopActivityManager.getTopActivity()).readTodaySummation(DataType.DT_CONTINUOUS_STEPS_DELTA);

        task.addOnSuccessListener(new OnSuccessListener<SampleSet>() {
            @Override
            public void onSuccess(SampleSet sampleSet) {
                if (sampleSet != null) {
                    showSampleSet(sampleSet, completion);
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The exception message is parsed as a numeric status code. If it is null or not a
                // number, parsing throws and errorMsg stays "未知错误" (unknown error).
                String errorCode = e.getMessage();
                String errorMsg = "未知错误";

                try {
                    errorMsg = HiHealthStatusCodes.getStatusCodeMessage(Integer.parseInt(errorCode));
                } catch (Exception ignored) {

                }
                // 50005: 计步数据权限未授权
                if ("50005".equals(errorCode)) {
                    if (getSportDataAuthStatus() == sportDataAuthStatus.refuseAuth.ordinal()) {
                        completion.completion(0, errorMsg);
                    } else {
                        requestAuth(completion);
                    }
                } else {
                    completion.completion(0, errorMsg);
                }
            }
        });
    }

    private void init() {
        settingController = HuaweiHiHealth.getSettingController(ContextHolder.getContext());
    }

    /**
     * Stored as an ordinal under "authStep" (noAuth 0, refuseAuth 1, auth 2), so reordering
     * sportDataAuthStatus would change what already-saved values mean.
     */
    public static void setSportDataAuthStatus(int status) {
        APSharedPreferences settings = SharedPreferencesManager.getInstance(ContextHolder.getContext(), "sport_data");
        settings.putInt("authStep", status);
        settings.commit();
    }

    public static int getSportDataAuthStatus() {
        APSharedPreferences settings = SharedPreferencesManager.getInstance(ContextHolder.getContext(), "sport_data");
        // Defaults to noAuth, so before any consent result a 50005 leads to requestAuth.
        return settings.getInt("authStep", sportDataAuthStatus.noAuth.ordinal());
    }

    private enum sportDataAuthStatus {
        noAuth,//未授权
        refuseAuth,//拒绝授权
        auth,//已授权
    }

    //解析数据获取步数
    private void showSampleSet(SampleSet mSampleSet, StepService.completion completion) {

        // The break leaves only the field loop, so completion fires once for each sample point
        // that has a "steps" field.
        for (SamplePoint samplePoint : mSampleSet.getSamplePoints()) {
            for (Field field : samplePoint.getDataType().getFields()) {
                if (field.getName().equals("steps")) {
                    Value fieldValue = samplePoint.getFieldValue(field);
                    if (completion != null) {
                        completion.completion(fieldValue.asIntValue(), "");
                    }
                    break;
                }
            }
        }
    }


    @Override
    public void auth(Completion completion) {
        // Adapts the step callback to the argument-less Completion. Any outcome other than "授权失败",
        // including another kit error, counts as done.
        requestAuth(new StepService.completion() {
            @Override
            public void completion(double step, String errorMsg) {
                if (completion != null && !"授权失败".equals(errorMsg)) {
                    completion.completion();
                }
            }
        });
    }

    @Override
    public void cancelAuth() {
        // Revocation runs asynchronously with empty listeners. The stored status becomes
        // refuseAuth at once whatever the outcome, so a later 50005 is reported instead of
        // prompting.
        Task<Void> voidTask = HuaweiHiHealth.getConsentsController(TopActivityManager.getTopActivity()).cancelAuthorization(true);
        voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
            }
        });

        setSportDataAuthStatus(sportDataAuthStatus.refuseAuth.ordinal());


    }

    @Override
    public void getTodayStep(completion completion) {
        init();
        getTodayStepInner(completion);
    }

    @Override
    public boolean isAuth() {
        // Reflects only the last stored status, not a live query to the kit.
        return getSportDataAuthStatus() == sportDataAuthStatus.auth.ordinal();
    }
}
