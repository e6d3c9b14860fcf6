/*
 * Binds a phone number to an account identified by an incoming source user id, then routes the
 * user by the server's answer. The user types a phone number, passes an image-code dialog,
 * receives an SMS code and types it. The submit button calls the binding endpoint, and the reply
 * leads to a finished login, a forced-login prompt, the registration screen or the agent-selection
 * screen. Intent extras read in init fix the role, source and id for the whole screen. Two input
 * flags kept by the text watchers decide whether the submit button is live.
 */
package com.galteno.hyb.app.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.SendVerify;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.SendVerifyResponse;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.LoginStatusBean;
import com.eldero.hnzwfw.android.activity.launcher.dialog.VerificationDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class HybGuideBindActivity extends BaseActivity {

    /**
     * Only when this is true and the role is "person" does an unregistered-phone reply open the
     * registration screen; otherwise that reply just ends the request silently.
     */
    private boolean isGuideRegister = false;
    private EditText editPhone;
    private EditText editVerify;
    private CountDownTimer countDownTimer;
    /**
     * 1 * 60 * 1000 = 60,000 ms, so with the 1,000 ms interval the get-code label counts down from
     * 60 to 1.
     */
    private long millisInFuture = 1 * 60 * 1000;
    private long countDownInterval = 1000;
    /**
     * Compared against "person" and "agent" after a submit; any other role gets no navigation
     * beyond the unregistered-phone check.
     */
    private String role = "";
    /**
     * Left null when the intent has no extras, and the submit click only sends anything when this
     * equals "weChat".
     */
    private String source;
    /**
     * Sent as the unionId of the binding request and forwarded to the registration screen.
     */
    private String sourceUserId = "";
    /**
     * Set by the phone watcher only at exactly 11 characters; paired with the next flag so the
     * submit button needs both.
     */
    private boolean isInputPhone = false;
    private boolean isInPutVerifyCode = false;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_hyb_guide_bind;
    }

    @Override
    protected void init() {
        // With no extras, role and sourceUserId stay empty and source stays null, so the submit
        // button can light up but never sends a request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isGuideRegister = bundle.getBoolean("isGuideRegister",false);
            role = bundle.getString("role","");
            sourceUserId = bundle.getString("sourceUserId","");
            source = bundle.getString("source","");
        }
        initView();
        // Only builds the timer and the get-code click handler; the timer is not started until an
        // SMS send succeeds.
        countDown();
        // Submit starts disabled; only the two text watchers can enable it.
        setBtnStatus(false);

    }

    /**
     * Posts on the default EventBus, so any subscriber to LoginStatusBean learns the outcome; it
     * is called with true only.
     */
    private void LoginStatusChange(boolean isSuccess){
        LoginStatusBean loginStatusBean = new LoginStatusBean();
        loginStatusBean.isLogin = isSuccess;
        EventBus.getDefault().post(loginStatusBean);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-view record that onResume begins, so each visible period is logged once.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("绑定手机页","");
    }

    @Override
    protected void onDestroy() {
        // The countdown runs on while the user reads the message in another app; it stops with
        // the screen.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void countDown() {
        TextView tvPersonGetCode = findViewById(R.id.person_getcode);
        tvPersonGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                verifyImageCode();
            }
        });
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                // Adding 1 keeps the label from reaching 0: at 59,400 ms left it shows 59 + 1 =
                // 60, and at 400 ms left it shows 0 + 1 = 1 before onFinish takes over.
                long end = l / 1000 + 1;
                String value = ResourceUtil.getString(R.string.x_second_require, String.valueOf(end));
                tvPersonGetCode.setText(value);
                // Disabling clicks for the whole countdown stops a second SMS request; onFinish
                // makes the label clickable again as a retry.
                tvPersonGetCode.setClickable(false);
                tvPersonGetCode.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onFinish() {
                tvPersonGetCode.setClickable(true);
                tvPersonGetCode.setText(ResourceUtil.getString(R.string.retry));
                tvPersonGetCode.setTextColor(Color.parseColor("#2A84F6"));
            }
        };
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        editPhone = findViewById(R.id.person_phone);
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the label colour changes here; the get-code label stays clickable at any
                // length, and verifyImageCode does the real length check.
                TextView tvPersonGetCode = findViewById(R.id.person_getcode);
                // Exactly 11 characters counts as a complete number, so 10 or 12 both mark the
                // phone incomplete.
                if (charSequence.length() == 11) {
                    tvPersonGetCode.setTextColor(Color.parseColor("#FF0067FF"));
                    isInputPhone = true;
                    // Each watcher passes the other field's flag, so the button turns on only when
                    // both the phone and the code are filled.
                    setBtnStatus(isInPutVerifyCode);
                } else {
                    tvPersonGetCode.setTextColor(Color.parseColor("#FF999999"));
                    isInputPhone = false;
                    setBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editVerify = findViewById(R.id.person_phone_verify);
        editVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty code counts; its length and content are left for the server to
                // judge.
                if (charSequence.length() != 0) {
                    isInPutVerifyCode = true;
                    setBtnStatus(isInputPhone);
                } else {
                    isInPutVerifyCode = false;
                    setBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void verifyImageCode() {
        // Empty input and input shorter than 11 characters each stop here with their own toast,
        // before any dialog opens.
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtil.getString(R.string.please_input_phone));
            return;
        } else if (phone.length() < 11) {
            showToast(ResourceUtil.getString(R.string.please_input_complete_phone_number));
            return;

        }
        // The dialog's confirm callback supplies the typed image code and its key, which become
        // imageCode and imageKey in sendVerifyCode.
        VerificationDialog.Builder builder = new VerificationDialog.Builder(this);
        builder.setNegativeColor(Color.parseColor("#B32A2F38"));
        builder.setPositiveColor(Color.parseColor("#0075FF"));
        builder.setNegativeOnclickListener(ResourceUtil.getString(com.galteno.platform.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveOnclickListener(ResourceUtil.getString(com.galteno.vendor.keyboard.R.string.confirm), new VerificationDialog.OnPositiveOnclickListener() {
            @Override
            public void onItemClick(DialogInterface dialog, String TextContent, String id, int which) {
                dialog.dismiss();
                sendVerifyCode(TextContent, id);
            }
        });
        // Showing a dialog on an activity that is already finishing would fail, so the dialog is
        // skipped in that case.
        if (!isFinishing()) {
            builder.build().show();
        }
    }

    private void sendVerifyCode(String imageCode, String imageKey) {

        // A missing code or a missing key gives the same toast and sends nothing, so the user has
        // to reopen the dialog.
        if (TextUtils.isEmpty(imageCode)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        if (TextUtils.isEmpty(imageKey)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        SendVerify request = new SendVerify();
        // The number is read from the view again at send time, so this request uses whatever the
        // phone field holds now.
        request.phoneNo = ((EditText) findViewById(R.id.person_phone)).getText().toString();
        request.imageCode = imageCode;
        request.imageKey = imageKey;
        // Scene value the SMS service uses for this flow.
        request.scene = "bindingByWeChat";

        showLoadingDialog();
        User user = new User();

        // Both callbacks hide the loading dialog that was shown just before, so it never stays
        // open after a reply.
        user.sendSms(request, new GetAppServerByStringData() {
            @Override
            public void success(String data) {
                hideLoadingDialog();
                com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.SendVerifyResponse response =
                        JSON.parseObject(data, SendVerifyResponse.class);
                String msg = response.message;
                // The countdown starts only after a successful reply, so a failed send leaves the
                // get-code label clickable for an immediate retry.
                countDownTimer.start();
                showToast(msg);

            }

            @Override
            public void error(String msg) {
                hideLoadingDialog();
                showToast(msg);
            }
        });

    }

    /**
     * Looks the views up on every call; the disabled branch removes the click listener, so taps on
     * a greyed button do nothing.
     */
    private void setBtnStatus(boolean isEnable) {
        RelativeLayout relativeLayout = findViewById(R.id.select);
        TextView textView = findViewById(R.id.tv_select);
        if (!isEnable) {
            relativeLayout.setBackgroundResource(R.drawable.hyb_un_select_shape);
            textView.setTextColor(ColorUtil.parseColor("#FFBBBBBB", "#FFBBBBBB"));
            relativeLayout.setOnClickListener(null);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.radius4_ff0067ff_shape);
            textView.setTextColor(ColorUtil.parseColor("#FFFFFF", "#FFFFFF"));
            relativeLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    if ("weChat".equals(source)) {
                        JSONObject postData = new JSONObject();
                        postData.put("verifyCode", editVerify.getText().toString().trim());
                        postData.put("phoneNo", editPhone.getText().toString().trim());
                        postData.put("unionId", sourceUserId);
                        // isEnterpriseAccounts is true exactly when the role is "agent".
                        postData.put("isEnterpriseAccounts", role.equals("agent") ? true : false);
                        submitRequestWithParam(postData);
                    }
                }
            });
        }
    }

    /**
     * Builds the dialog on the top activity from TopActivityManager, not on this one. If there is
     * none it returns quietly, so the completion never runs and no forced resubmit happens.
     */
    private void showHybForceLoginAlert(String device, final Completion completion) {
        // A null or empty device name is replaced by a fixed fallback label so the message still
        // reads as a sentence.
        if (device == null || device.equals("")) {
            device = "其他";
        }
        String content = "系统检测到当前账号已在" + device + "设备登录，是否需要强制注销并重新登录？";
        Activity ctx = TopActivityManager.getTopActivity();
        if (ctx == null) {
            return;
        }

        Confirm.Builder builder = new Confirm.Builder(ctx);
        builder.setResourceLayout(R.layout.dialog_force_login_tips_layout);
        builder.setContent(content);
        // Cancel only closes the dialog; the other device's session is left as it was and this
        // screen stays open.
        builder.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                completion.completion();
            }
        });
        if (!ctx.isFinishing())
        {
            builder.build().show();
        }
    }

    /**
     * Success replies are checked in a fixed order: the unregistered-phone error code, then a
     * "person" reply carrying auth, then the "agent" branch. Each matched branch returns or ends
     * the screen, and unmatched replies do nothing once loading is hidden.
     */
    void submitRequestWithParam(JSONObject postData) {
        showLoadingDialog();
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("wechat/force/login/mobile/binding/unionId"), postData, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                JSONObject dict = (JSONObject) data;
                // Matched by errCode inside a success reply, not through onFailed, so this case
                // never shows a toast.
                if ("ERR_NATURAL_PHONE_UNREGISTERED".equals(dict.getString("errCode"))) {
                    if ("person".equals(role) && isGuideRegister) {
                        Intent intent = new Intent();
                        intent.putExtra("sourceUserId", sourceUserId);
                        intent.putExtra("phone", editPhone.getText().toString().trim());
                        // sceneRedisKey from this reply is handed to the registration screen
                        // together with the phone and source id.
                        intent.putExtra("sceneRedisKey", dict.getString("sceneRedisKey"));
                        intent.setClass(getBaseContext(), HybGuidUserRegisterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    return;
                }

                if ("person".equals(role)) {
                    // A "person" reply without auth falls through to the agent check, which does
                    // not match, so the screen just stays open.
                    JSONObject auth = dict.getJSONObject("auth");
                    if (auth != null) {
                        String forceSession = auth.getString("forceSession");
                        // No forceSession means no other device holds the account, so the login
                        // completes here. A value means the user must confirm before the request
                        // is sent again.
                        if (TextUtils.isEmpty(forceSession)) {
                            loginManager.loginSuccessWithResult(auth);
                            LoginStatusChange(true);
                            finish();
                        } else {
                            String device = auth.getString("deviceInfo");
                            showHybForceLoginAlert(device, new Completion() {
                                @Override
                                public void completion() {
                                    // Resubmit with the force session to log out the other device
                                    // The same postData is reused with forceSession added, so the
                                    // second request repeats the original fields and adds the
                                    // override.
                                    postData.put("forceSession", forceSession);
                                    submitRequestWithParam(postData);
                                }
                            });
                        }
                        return;
                    }
                }

                // fastjson's getBooleanValue yields false when the key is missing, so a reply
                // without it leads to the not-an-agent dialog.
                boolean isEnterpriseAccounts = dict.getBooleanValue("isEnterpriseAccounts");
                if ("agent".equals(role)) {
                    // The enterprise list is passed on as a JSON string in the bundle for
                    // HybAgentSelectActivity to parse.
                    com.alibaba.fastjson.JSON agentAccounts = dict.getJSONObject("enterpriseArr");
                    if (agentAccounts != null && isEnterpriseAccounts) {
                        Intent intent = new Intent(getBaseContext(), HybAgentSelectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("agentAccounts", agentAccounts.toJSONString());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, HybLoginActivity.OPEN_AGENT_SELECT_CODE);
                        finish();
                    } else {
                        // Reached when the account has no enterprise list or is not an enterprise
                        // account. The dialog offers to go back or to carry on with the personal
                        // account.
                        Confirm.Builder builder = new Confirm.Builder(HybGuideBindActivity.this);
                        builder.setPositiveColor(Color.parseColor("#0075FF"));
                        builder.setTitle("您还不是经办人");
                        builder.setContent("经办人需要企业法人授权，是否先绑定您的个人账号？");
                        builder.setNegativeOnclickListener("返回登录页", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Auth is optional here: LoginStatusChange(true) is posted and the
                                // screen closes even when the reply has no auth to log in with.
                                JSONObject auth = dict.getJSONObject("auth");
                                if (auth != null) {
                                    loginManager.loginSuccessWithResult(auth);
                                }
                                LoginStatusChange(true);
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            builder.build().show();
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                showToast(errMsg);
            }
        });
    }

    /**
     * Empty messages are dropped, and runOnUiThread lets network callbacks call this whatever
     * thread they arrive on.
     */
    private void showToast(final String msg) {
        if (!TextUtils.isEmpty(msg)) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HybGuideBindActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
