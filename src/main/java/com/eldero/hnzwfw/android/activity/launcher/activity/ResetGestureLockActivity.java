/*
 * Handles the first step of resetting the gesture lock: the user proves ownership of a phone
 * number with an SMS code before reaching RestGesturePwdActivity. Tapping send checks the number
 * and opens an image-captcha dialog, and confirming it requests the SMS; a successful send starts
 * a 60-second countdown that disables the send link. Next verifies the code with the server and,
 * on success, passes the "index" extra on to the next screen. Back instead posts a failed
 * GestureVerifySucessEventBean carrying that index through EventBus. Font scale is pinned to 1 for
 * this screen.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.SmsVerifyResult;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.SendVerify;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.SmsVerifyReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.SendVerifyResponse;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock.RestGesturePwdActivity;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.GestureVerifySucessEventBean;
import com.eldero.hnzwfw.android.activity.launcher.dialog.VerificationDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:重置手势锁
 */
public class ResetGestureLockActivity extends BaseActivity implements View.OnClickListener {
    private EditText editPhone, editVerify;
    private Button btnNext;
    private TextView tvSendVerify;
    /**
     * 倒计时
     */
    private long millisInFuture = 1 * 60 * 1000;
    /**
     * A one-second tick makes each countdown update show the remaining whole seconds.
     */
    private long countDownInterval = 1 * 1000;
    /**
     * Built in init through countDown but only started after an SMS is sent successfully, so the
     * send link stays usable until then.
     */
    private CountDownTimer countDownTimer;
    /**
     * 索引，从上一个页面传递
     */
    private String extraMsg = "0";

    @Override
    public Resources getResources() {
        // Forces fontScale to 1 on every call, so the system font-size setting does not resize
        // this screen's text.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1;//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    protected void init() {
        tvSendVerify = findViewById(R.id.tv_send_verify_code);
        editPhone = findViewById(R.id.edit_phone_num);
        btnNext = findViewById(R.id.btn_next);
        editVerify = findViewById(R.id.edit_verify_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvSendVerify.setOnClickListener(this);
        // getStringExtra returns null when the caller passed no "index", which replaces the "0"
        // default; null is then forwarded in the event or the next intent.
        extraMsg = getIntent().getStringExtra("index");
        countDown();
    }

    private void back(){
        // Reports that verification did not succeed, so whoever listens for this event can react
        // with the same index before the screen closes.
        GestureVerifySucessEventBean event = new GestureVerifySucessEventBean();
        event.index = extraMsg;
        event.isVerifyGestureSucess = false;
        EventBus.getDefault().post(event);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_send_verify_code:
                showVertifcationImagCodeDailog();
                break;
            case R.id.btn_next:
                smsVerify();
                break;
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_reset_gesture_verify_layout;
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    private void countDown() {
        // Runs 60 000 ms in 1 000 ms steps; the timer is created here but not started.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                // Converts the remaining milliseconds to seconds; for example, l = 59 400 gives
                // "59", which is inserted into the x_second_require text.
                String second = ResourceUtil.getString(R.string.x_second_require, String.valueOf(l / 1000));
                tvSendVerify.setText(second);
                // The link cannot be tapped while the countdown runs, which blocks a second SMS
                // request.
                tvSendVerify.setClickable(false);
                tvSendVerify.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onFinish() {
                // Makes the link tappable again and restores its label and colour for a new
                // request.
                tvSendVerify.setClickable(true);
                tvSendVerify.setText("重新获取");
                tvSendVerify.setTextColor(Color.parseColor("#2A84F6"));
            }
        };
    }

    private void sendVerifyCode(String imageCode, String imageKey) {
        // An empty captcha answer or an empty captcha key each show the same toast and send no
        // request.
        if (TextUtils.isEmpty(imageCode)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }
        if (TextUtils.isEmpty(imageKey)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }
        SendVerify sendVerify = new SendVerify();
        sendVerify.phoneNo = editPhone.getText().toString();
        sendVerify.imageCode = imageCode;
        sendVerify.imageKey = imageKey;
        sendVerify.scene = "重置手势";
        // The loading dialog is hidden again in both the error and the success callback.
        showLoadingDialog();
        new User().sendSms(sendVerify, new GetAppServerByStringData() {
            @Override
            @SuppressLint("LongLogTag")
            public void error(String resultString) {
                hideLoadingDialog();
                showToast(resultString);
            }

            @Override
            public void success(String resultString) {
                hideLoadingDialog();
                SendVerifyResponse sendVerifyResponse = JSON.parseObject(resultString, SendVerifyResponse.class);
                String message = sendVerifyResponse.message;
                // The countdown starts only on success; after an error the link stays tappable for
                // another try.
                countDownTimer.start();
                showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating views after the screen is gone. While it is only hidden the
        // countdown runs on, so onFinish enables the send link again.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void showToast(final String msg) {
        // Posts to the UI thread, so showToast can be called from any thread, including network
        // callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ResetGestureLockActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示图片验证码输入框
     */
    private void showVertifcationImagCodeDailog() {
        // The number is trimmed for these checks, so leading or trailing spaces do not count
        // toward the length.
        final String phoneNum = editPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNum)) {
            showToast(ResourceUtil.getString(R.string.please_input_phone));
            return;
        }
        // Only a minimum length is checked; for example, a 10-digit entry is rejected, while 11 or
        // more characters pass.
        if (phoneNum.length() < 11) {
            showToast(ResourceUtil.getString(R.string.please_input_complete_phone_number));
            return;
        }
        VerificationDialog.Builder builder = new VerificationDialog.Builder(this);
        builder.setNegativeColor(Color.parseColor("#B32A2F38"));
        builder.setPositiveColor(Color.parseColor("#0075FF"));

        builder.setNegativeOnclickListener(ResourceUtil.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog returns the typed captcha and its key, and both go on to sendVerifyCode.
        builder.setPositiveOnclickListener(ResourceUtil.getString(R.string.confirm), new VerificationDialog.OnPositiveOnclickListener() {
            @Override
            public void onItemClick(DialogInterface dialog, String imageCode, String imageKey, int which) {
                dialog.dismiss();
                sendVerifyCode(imageCode, imageKey);
            }
        });
        // Skips showing the dialog while the activity is finishing, so no window is attached to a
        // closing screen.
        if (!isFinishing()) {
            builder.build().show();
        }
    }

    private void smsVerify() {
        SmsVerifyReq smsVerifyReq = new SmsVerifyReq();
        // Phone and code are sent as typed, with no local checks; the server's reply decides the
        // outcome.
        smsVerifyReq.phoneNo = editPhone.getText().toString();
        smsVerifyReq.code = editVerify.getText().toString();
        showLoadingDialog();
        new User().smsVerify(smsVerifyReq, new SmsVerifyResult() {
            @Override
            public void success(Object obj) {
                hideLoadingDialog();
                // Passes the same index on and finishes this screen, so pressing back on the next
                // screen does not return here.
                Intent intent = new Intent(ResetGestureLockActivity.this, RestGesturePwdActivity.class);
                intent.putExtra("index", extraMsg);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(String info) {
                hideLoadingDialog();
                Toast.makeText(ResetGestureLockActivity.this, info, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
