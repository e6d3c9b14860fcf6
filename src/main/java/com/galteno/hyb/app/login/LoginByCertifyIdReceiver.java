/*
 * Handles a broadcast carrying a face-verification certifyId and a role. When neither a personal
 * nor a legal login exists, it logs in through one of three server endpoints chosen by the role.
 * Natural-person login may get back a forceSession; in that case a confirm dialog is shown, and on
 * confirmation the same request is sent again with that session. Agent and legal-person logins
 * pass the server's JSON to a selection activity. When that activity returns with a legal login in
 * place, they fire the one-shot loginManager.faceLoginCompletionWithOne hook with the certifyId.
 * All UI work goes through the activity currently on top, as reported by TopActivityManager.
 */
package com.galteno.hyb.app.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.DeviceIdUtil;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

public class LoginByCertifyIdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String role = intent.getStringExtra("role");
        String certifyId = intent.getStringExtra("certifyId");
        // Only empty-string extras stop here. An absent extra is null, which passes this check,
        // and a null role then matches none of the branches below.
        if("".equals(role) || "".equals(certifyId)){
            return;
        }
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if(userLogInService == null){
            return;
        }
        // Face login is skipped if either a personal or a legal login already exists, so a
        // repeated broadcast does not log in twice.
        if(userLogInService.isLogin() || userLogInService.isLegalLogin()){
            return;
        }
        // Role values other than these three are ignored with no message.
        if ("natural_person".equals(role)) {
            // Passing null leaves forceSession out of the request on the first attempt.
            this.personLoginByFace(certifyId, null);
        } else if ("enterprise_account".equals(role)) {
            this.agentLoginByFace(certifyId);
        } else if ("enterprise_legal".equals(role)) {
            this.legalLoginByFace(certifyId);
        }
    }

    /**
     * 人脸登陆
     * @param certifyId
     * @param forceSession
     */
    private void personLoginByFace(final String certifyId, String forceSession){
        JSONObject params = new JSONObject();
        // Device id, model and name are read at call time and sent with every attempt, including
        // the forced retry.
        params.put("deviceId", DeviceIdUtil.getDeviceId(TopActivityManager.getTopActivity()));
        params.put("deviceModel", LauncherUtils.getModel());
        params.put("deviceName",LauncherUtils.getDeviceName());
        params.put("os", "Android");
        params.put("certifyId", certifyId);
        // Only the retry carries forceSession, and it is the value taken from the previous
        // response.
        if(forceSession != null){
            params.put("forceSession",forceSession);
        }
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/face/force"), params, getClass(), new serviceManager.callback(){
            @Override
            public void onFailed(String errorCode, final String errorMsg) {
                // On failure the stored login flag is set false. runOnUiThread posts the toast to
                // the main thread, and nothing is shown if no activity is on top.
                ApSharePreferenceManager.setLogin(false);
                final Activity activity = TopActivityManager.getTopActivity();
                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity,errorMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject userData = (JSONObject) result;
                boolean needSetPwd = userData.getBooleanValue("needSetPwd");
                String needSetPwdMsg = userData.getString("needSetPwdMsg");
                // The need-set-password flag is always overwritten, but the message only when
                // non-empty, so an earlier message survives a response that lacks one.
                ApSharePreferenceManager.setNeedSetPwd(needSetPwd);
                if (!TextUtils.isEmpty(needSetPwdMsg)){
                    ApSharePreferenceManager.setNeedSetPwdMsg(needSetPwdMsg);
                }
                String rspForceSession = userData.getString("forceSession");
                // A non-empty forceSession triggers the force-login prompt. Its confirm button
                // re-runs this method with that value, while cancel ends the flow without logging
                // in.
                if (!TextUtils.isEmpty(rspForceSession)){
                    showHybForceLoginAlert(userData.getString("deviceInfo"), new Completion(){
                        public void completion() {
                            personLoginByFace(certifyId, rspForceSession);
                        }
                    });
                } else {
                    // Without forceSession, the response is taken as the logged-in user data.
                    loginManager.loginSuccessWithResult(userData);
                    // The hook is cleared after one call so that a later login does not fire it
                    // again.
                    if(loginManager.faceLoginCompletionWithOne != null){
                        loginManager.faceLoginCompletionWithOne.completion(certifyId);
                        loginManager.faceLoginCompletionWithOne = null;
                    }
                }
            }
        });
    }

    /**
     * 人脸登陆-经办人登陆
     * @param certifyId
     */
    private void agentLoginByFace(final String certifyId){
        // Agent login sends only the certifyId, with no device fields.
        JSONObject params = new JSONObject();
        params.put("certifyId", certifyId);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/account/login/face"), params, getClass(), new serviceManager.callback() {
            public void onFailed(String errorCode, final String errorMsg) {
                ApSharePreferenceManager.setLegalLogin(false);
                final Activity activity = TopActivityManager.getTopActivity();
                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity,errorMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            public void onSuccess(Object result) {
                final Activity activity = TopActivityManager.getTopActivity();
                // With no top activity, the result is dropped and no selection screen opens.
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole response object is passed as a JSON string under agentAccounts to
                // HybAgentSelectActivity.
                bundle.putString("agentAccounts",((JSONObject) result).toJSONString());
                intent.putExtras(bundle);
                intent.setClass(activity, HybAgentSelectActivity.class);
                ActivityResultHelper.init((FragmentActivity) activity).startActivityForResult(intent, new ActivityResultHelper.Callback(){
                    public void onActivityResult(int resultCode, Intent data) {
                        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                        // The result code is not checked. The hook fires only if a legal login now
                        // exists, so leaving the selection without one leaves the hook set for a
                        // later login.
                        if(userLogInService != null && userLogInService.isLegalLogin()){
                            if(loginManager.faceLoginCompletionWithOne != null){
                                loginManager.faceLoginCompletionWithOne.completion(certifyId);
                                loginManager.faceLoginCompletionWithOne = null;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 人脸登陆-法人登陆
     * @param certifyId
     */
    private void legalLoginByFace(final String certifyId){
        // Follows the same steps as agentLoginByFace, but posts to the legal-person endpoint and
        // opens HybEnterpriseSelectActivity with the response under enterpriseList.
        JSONObject params = new JSONObject();
        params.put("certifyId", certifyId);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/legal/login/face"), params, getClass(), new serviceManager.callback() {
            public void onFailed(String errorCode, final String errorMsg) {
                ApSharePreferenceManager.setLegalLogin(false);
                final Activity activity = TopActivityManager.getTopActivity();
                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity,errorMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            public void onSuccess(Object result) {
                final Activity activity = TopActivityManager.getTopActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("enterpriseList",((JSONObject) result).toJSONString());
                intent.putExtras(bundle);
                intent.setClass(activity, HybEnterpriseSelectActivity.class);
                ActivityResultHelper.init((FragmentActivity) activity).startActivityForResult(intent, new ActivityResultHelper.Callback(){
                    public void onActivityResult(int resultCode, Intent data) {
                        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                        // As in the agent flow, the hook fires only if the selection left a legal
                        // login in place.
                        if(userLogInService != null && userLogInService.isLegalLogin()){
                            if(loginManager.faceLoginCompletionWithOne != null){
                                loginManager.faceLoginCompletionWithOne.completion(certifyId);
                                loginManager.faceLoginCompletionWithOne = null;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The completion runs only from the confirm button, after the dialog is dismissed; cancel just
     * dismisses it.
     */
    private void showHybForceLoginAlert(String deviceInfo, final Completion completion){
        // A null or empty deviceInfo shows the generic word for "other" in place of a device name.
        String secondTitle = (deviceInfo == null || deviceInfo.equals("")) ? "其他" : deviceInfo;
        String contentTitle = "系统检测到当前账号已在"+secondTitle+"设备登录，是否需要强制注销并重新登录？";
        Activity activity = TopActivityManager.getTopActivity();
        if (activity == null) {
            return;
        }
        Confirm.Builder builder = new Confirm.Builder(activity);
        builder.setResourceLayout(R.layout.dialog_force_login_tips_layout);
        builder.setContent(contentTitle);
        builder.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                completion.completion();
            }
        });
        // No dialog is shown over a finishing activity. In that case, as with no top activity, the
        // completion never runs and the login stops.
        if(!activity.isFinishing()) {
            builder.build().show();
        }
    }
}
