/*
 * Gates entry behind the stored gesture, or optionally a fingerprint, and reports the outcome
 * through an EventBus GestureVerifySucessEventBean that carries the caller's "index" extra. init
 * wires the views, starts fingerprint verification when the intent asks for it, and builds a
 * five-minute countdown. Each drawn gesture goes to onGestureCodeInput, which compares it with the
 * password held by ApSharePreferenceManager; the fifth wrong gesture sets a persisted lock and
 * starts the countdown, whose onFinish clears the lock and the fail count. onStart and onStop
 * start and cancel the countdown around visibility, and the back key, the close dialog's give-up,
 * gesture success and fingerprint success each post an event and finish.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.common.ServiceFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo;
import com.eldero.hnzwfw.android.activity.common.api.AppAgent;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.FingerPrintCode;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.FingerPrintControl;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.GestureVerifySucessEventBean;
import com.eldero.hnzwfw.android.activity.launcher.dialog.ComfirmDialog;
import com.eldero.hnzwfw.android.activity.launcher.dialog.MyAlertDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.UIHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证手势密码 Activity
 */
public class GestureVerifyActivity extends BaseActivity implements GestureDrawline.GestureCallBack {

    /**
     * Wrong gestures allowed before the lock; with 5, the tip counts down 4, 3, 2 and 1 tries
     * left, and the fifth failure locks.
     */
    public static final int MAX_ERROR_TIME = 5;
    private static final String TAG = "GestureLoginActivity";


    private ImageView ivClose;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private Dialog dialog;
    private String pass;
    private TextView tvForgetGesture;
    private String mobileNum;
    private TextView tvTips, tvFingerPrint;
    private TextView tvPhone;
    private FingerPrintControl fingerPrintControl;
    private SharedPreferences mSharedPreferences;
    /**
     * Threshold that isInputPassValidate compares against
     * ApSharePreferenceManager.getGestureNum(), not against the length of the drawn code.
     */
    private final int maxPoint = 4;
    /**
     * Counts consecutive wrong gestures in this instance only; it is not persisted, so a new
     * instance starts at 0 even while the stored lock may still be set.
     */
    private int mFailNum = 0;
    /**
     * Set false in onResume and true in onPause, so it tells whether this screen is currently
     * paused.
     */
    public boolean isGESGotoPause = false;
    private final int mMaxFailNum = 5;
    private long millisInFuture = 300 * 1000;          //总时间    5分钟
    private long countDownInterval = 60 * 1000;        //间隔       1分钟
    /**
     * Minutes shown in the lockout tip. It is recomputed from the remaining time on every tick.
     */
    private int time = 5;
    private CountDownTimer countDownTimer;
    /**
     * Echoed back in every result event as bean.index so the receiver can tell which request the
     * result answers.
     */
    private String extraMsg = "0";
    private boolean isOpenFingerPrint = false;

    @Override
    protected void init() {
        tvTips = (TextView) findViewById(R.id.tv_tips);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        mGestureContainer = (FrameLayout) findViewById(R.id.frame_container);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvForgetGesture = (TextView) findViewById(R.id.tv_forget_gesture);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so the default "0" is replaced
        // rather than kept.
        extraMsg = intent.getStringExtra("index");
        isOpenFingerPrint = intent.getBooleanExtra("isOpenFingerPrint", false);
        tvForgetGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the baselib ComfirmDialog, which is a different class from the launcher
                // ComfirmDialog imported at the top.
                final com.galteno.baselib.dialog.ComfirmDialog.Builder builder = new com.galteno.baselib.dialog.ComfirmDialog.Builder(GestureVerifyActivity.this);
                builder.setTitle("重置手势密码");
                builder.setContent("为保障您的账户隐私及信息安全，将退出登录并重置手势密码，请重新登录后进行设置。");
                builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen finishes before logout starts, and the logout completion
                        // result is ignored.
                        dialog.dismiss();
                        finish();
                        ObjectionModule.getInstance(UserLogInService.class).logoutCleanDataWithReLogin(new UserLogInService.logoutCleanDataWithReLogin() {
                            @Override
                            public void completion(boolean success) {
                            }
                        });
                    }
                });
                // Avoids showing a dialog window for an activity that is already finishing.
                if (!isFinishing()) {
                    builder.build().show();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        //指纹解锁
        tvFingerPrint = (TextView) findViewById(R.id.tv_finger_print);
        tvFingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFinger();
            }
        });
        UserLogInService mUserLoginService = ObjectionModule.getInstance(UserLogInService.class);
        // A normal login shows the phone number, which getInfo fetches asynchronously; otherwise a
        // legal-person login shows the enterprise name; with neither, the phone label keeps its
        // layout text.
        if (mUserLoginService.isLogin()) {
            getInfo();
        } else if (mUserLoginService.isLegalLogin()) {
            tvPhone.setText(mUserLoginService.enterpriseName());
        }
        // Must be created before the optional auto-start below, because startFinger dereferences
        // it.
        fingerPrintControl = new FingerPrintControl(this);
        if (isOpenFingerPrint) {
            startFinger();
        }

        // 初始化一个显示各种绘图的GestureContentView
        mGestureContentView = new GestureContentView(this, false, true, "", this);
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        mSharedPreferences = AppAgent.getInstance(this).getSharedPreferences("setting");
        // Countdown of 300,000 ms ticking every 60,000 ms; it is started only when the fifth
        // failure locks or when onStart finds the stored lock set.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                // Clears both the in-memory count and the persisted lock, so the next gesture is
                // checked again.
                mFailNum = 0;
                countDownTimer.cancel();
                ApSharePreferenceManager.gestureLock(false);
                String tips = ResourceUtil.getString(R.string.gesture_password_unclock);
                tvTips.setText(tips);

            }

            @Override
            public void onTick(long l) {
                // Rounds the remaining time up to whole minutes: with 299,500 ms left, (299,500 +
                // 59,999) / 60,000 = 5; with 59,000 ms left, 118,999 / 60,000 = 1.
                time = (int) ((l + countDownInterval - 1) / countDownInterval);
                String tips = ResourceUtil.getString(R.string.failed_too_many_times_x_minute_try_again, time);
                tvTips.setText(tips);
            }
        };
    }

    /**
     * 获取用户信息
     */
    private void getInfo() {
        UserInfo.getUserMasterPhone(true, new UserInfo.getUserInfo() {
            @Override
            public void success(UserInfo.UserInfoInner info) {
                // A null result leaves the phone label as it was.
                if (info == null) return;
                tvPhone.setText(info.phone);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns true when the input is empty or when the stored gesture count from getGestureNum is
     * at least maxPoint. The caller has already returned on empty input, so in practice only the
     * stored count decides.
     */
    private boolean isInputPassValidate(String inputPassword) {
        return TextUtils.isEmpty(inputPassword)
                || ApSharePreferenceManager.getGestureNum() >= maxPoint;
    }

    private void saveFaileNum(int num) {
    }

    /**
     * 覆写返回键，通知验证未通过并关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: a failed-verification event is posted with the caller's index before
        // finishing, so the caller still gets a result. If anything throws, the key falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                GestureVerifySucessEventBean bean = new GestureVerifySucessEventBean();
                bean.index = extraMsg;
                bean.isVerifyGestureSucess = false;
                EventBus.getDefault().post(bean);
                this.finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击返回键
     */
    void clickBack() {
        this.finish();
    }

    private void showError(String str) {
    }

    /**
     * 输入重复检查失败
     */
    @Override
    public void checkedFail() {
    }

    /**
     * 输入重复检查成功
     */
    @Override
    public void checkedSuccess() {
    }

    @Override
    protected void onDestroy() {
        // Stops any pending fingerprint listening when the screen is destroyed.
        if (fingerPrintControl != null) {
            fingerPrintControl.stopVerify();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    public void onGestureCodeInput(String inputCode) {
        // Empty input is dropped silently, with no tip and no fail count.
        if (TextUtils.isEmpty(inputCode)) {
            return;
        }
        // When isInputPassValidate returns false, the tip asks for four points and the pattern
        // clears after 1000 ms; no failure is counted.
        if (!isInputPassValidate(inputCode)) {
            tvTips.setText(ResourceUtil.getString(R.string.at_least_four_point));
            mGestureContentView.clearDrawlineState(1000L);
            return;
        }
        // While locked, no gesture is accepted. Otherwise a gesture matching the stored one
        // succeeds and resets the fail count.
        if (ApSharePreferenceManager.isGestureLock()) {
            mGestureContentView.clearDrawlineState(1000L);
            Toast.makeText(GestureVerifyActivity.this, ResourceUtil.getString(R.string.gesture_password_is_locked), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // On a match, the unlock time is stamped and the don't-unlock flag is cleared before the
        // success event is posted and the screen finishes.
        if (inputCode.equals(ApSharePreferenceManager.getGesturePwd())) {
            mFailNum = 0;
            mGestureContentView.clearDrawlineState(1000L);
            Toast.makeText(GestureVerifyActivity.this, ResourceUtil.getString(R.string.unclock_success), Toast.LENGTH_SHORT)
                    .show();
            ApSharePreferenceManager.setUnlockTime();
            ApSharePreferenceManager.setDontUnlock(false);
            GestureVerifySucessEventBean bean = new GestureVerifySucessEventBean();
            bean.index = extraMsg;
            bean.isVerifyGestureSucess = true;
            EventBus.getDefault().post(bean);
            GestureVerifyActivity.this.finish();
        } else {
            mGestureContentView.clearDrawlineState(1000L);
            if (ApSharePreferenceManager.isGestureLock()) {
                Toast.makeText(GestureVerifyActivity.this, ResourceUtil.getString(R.string.gesture_password_is_locked), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Example: the third wrong gesture gives mFailNum 3 and the tip shows 5 - 3 = 2 tries
            // left. The fifth shows no count tip; instead it starts the countdown and persists the
            // lock, and the countdown's ticks then replace the tip.
            mFailNum += 1;
            if (MAX_ERROR_TIME > mFailNum) {
                String tips = ResourceUtil.getString(R.string.gesture_error_try_x_times, (MAX_ERROR_TIME - mFailNum));
                tvTips.setText(tips);
            } else if (MAX_ERROR_TIME == mFailNum) {
                mGestureContentView.clearDrawlineState(1000L);
                countDownTimer.start();
                ApSharePreferenceManager.gestureLock(true);
            }
        }
    }

    @Override
    protected void onResume() {
        // Page-view logging begins on resume and ends on pause.
        isGESGotoPause = false;
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("手势解锁页", "");
        super.onResume();
    }

    @Override
    protected void onPause() {
        isGESGotoPause = true;
        super.onPause();
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // CountDownTimer.start runs the full five minutes from now, so returning to this screen
        // while locked restarts the lockout rather than resuming it.
        if (countDownTimer != null && ApSharePreferenceManager.isGestureLock()) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onStop() {
        // Cancelling stops onFinish from running; the timer is started again in onStart while
        // the stored lock is set.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onStop();
    }

    /**
     * 开始指纹验证
     */
    private void startFinger() {
        // On unsupported devices a toast is shown and no verification starts.
        if (!fingerPrintControl.isSupport()) {
            Toast.makeText(this, ResourceUtil.getString(R.string.this_device_not_support_fingerprint), Toast.LENGTH_SHORT).show();
            return;
        }
        //终端支持指纹
        fingerPrintControl.startVerify(new FingerPrintControl.VerifyCallBack() {
            // Fingerprint success mirrors gesture success and also records fingerprint unlocking
            // as enabled.
            @Override
            public void success(Object object) {
                //验证成功
                ApSharePreferenceManager.setUnlockTime();
                ApSharePreferenceManager.setDontUnlock(false);
                ApSharePreferenceManager.openFingerPrint(true);
                Toast.makeText(GestureVerifyActivity.this, getString(R.string.fingerprint_verification_success), Toast.LENGTH_SHORT).show();
                GestureVerifySucessEventBean bean = new GestureVerifySucessEventBean();
                bean.index = extraMsg;
                bean.isVerifyGestureSucess = true;
                EventBus.getDefault().post(bean);
                GestureVerifyActivity.this.finish();
            }

            @Override
            public void failed(int failedNum, String errorResult) {
                //验证失败
                switch (failedNum) {
                    // Overflow and forbidden errors show the numeric code followed by the message.
                    case FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW:
                    case FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN:
                        Toast.makeText(GestureVerifyActivity.this, String.valueOf(failedNum) + errorResult, Toast.LENGTH_SHORT).show();
                        break;
                    case FingerPrintCode.ERROR_AUTHENTICATION_FAIL:
                        //指纹识别失败
                        //获取验证错误次数
                        int errorTimes = fingerPrintControl.getErrorTimes() + 1;
                        // Counts fingerprint mismatches through fingerPrintControl: below 5, the
                        // incremented count and an error message are stored; on the fifth,
                        // verification stops and a locked toast is shown.
                        if (errorTimes != 5) {
                            fingerPrintControl.setErrorTimes(errorTimes);
                            fingerPrintControl.setErrorMsg(ResourceUtil.getString(R.string.fingerprint_password_error));
                        } else {
                            if (errorTimes >= 5) {
                                //超过5次 停止验证并提示锁定
                                fingerPrintControl.stopVerify();
                                Toast.makeText(GestureVerifyActivity.this, ResourceUtil.getString(R.string.tip_fingerprint_locked), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Any other code is reported as a general fingerprint exception.
                    default:
                        Toast.makeText(GestureVerifyActivity.this, ResourceUtil.getString(R.string.tip_fingerprint_exception), Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public void close() {
                //手动关闭

            }
        });
    }


    /**
     * 对话框
     */
    private void showDialog() {
        // Close confirmation: give-up posts a failed-verification event and finishes, while
        // continue only dismisses the dialog and keeps the screen.
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setContent(ResourceUtil.getString(R.string.verify_gesture_password));
        builder.setNegativeOnclickListener(ResourceUtil.getString(R.string.give_up), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GestureVerifySucessEventBean bean = new GestureVerifySucessEventBean();
                bean.index = extraMsg;
                bean.isVerifyGestureSucess = false;
                EventBus.getDefault().post(bean);
                finish();
            }
        });
        builder.setPositiveOnclickListener(ResourceUtil.getString(R.string.go_on_set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 指纹验证成功提示框
     */
    private void showConfirmDialog() {
        // Shows the dialog 500 ms later through UIHandler; confirming reads the unlock frequency
        // and writes the same value back.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ComfirmDialog.Builder builder = new ComfirmDialog.Builder(GestureVerifyActivity.this);
                builder.setContent(getString(R.string.fingerprint_verification_success));
                builder.setPositiveOnclickListener(ResourceUtil.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int unlockFrequency = ApSharePreferenceManager.getUnlockFrequency();
                        ApSharePreferenceManager.setUnlockFrequency(unlockFrequency);
                    }
                });
                builder.build().show();
            }
        }, 500);
    }
}
