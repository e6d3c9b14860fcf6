/*
 * Lets the user draw a new gesture twice and saves it when both drawings match. onGestureCodeInput
 * keeps the first valid drawing in mFirstPassword and compares later drawings against it. A match
 * saves the gesture, sets the unlock frequency to 10, marks a gesture as set, and posts a
 * GestureSetSucessEventBean with the intent's "index" before finishing. Mismatches count toward
 * five, at which point a persisted lock and a five-minute countdown start; the countdown's
 * onFinish clears both, and the close button's dialog can give up by posting a failed event.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galteno.common.ServiceFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.GestureSetSucessEventBean;
import com.eldero.hnzwfw.android.activity.launcher.dialog.MyAlertDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/***
 *
 *  重置手势密码
 *
 */

public class RestGesturePwdActivity extends Activity implements GestureDrawline.GestureCallBack {


    private ImageView ivClose;

    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;


    private TextView tvTips;


    /**
     * Stays true until a first valid drawing is taken and is never set back, so every later
     * drawing is compared with mFirstPassword.
     */
    private boolean mIsFirstInput = true;
    private String mFirstPassword = "";
    /**
     * Mismatched confirmations in this instance; onStart and onDestroy treat reaching
     * MAX_ERROR_TIME as the locked state.
     */
    private int mFailNum = 0;

    public static final int MAX_ERROR_TIME = 5;
    private long millisInFuture = 300 * 1000;          //总时间    5分钟
    private long countDownInterval = 60 * 1000;        //间隔       1分钟
    private int time = 5;
    private CountDownTimer countDownTimer;
    private final int maxPoint = 4;//最小手势包含的点数为4
    /**
     * Replaced in onCreate by the intent's "index" extra (null if absent) and echoed in every
     * result event.
     */
    private String extraMsg = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_reset);
        ivClose = (ImageView) this.findViewById(R.id.iv_close);
        tvTips = (TextView) findViewById(R.id.tv_tips);

        mGestureContainer = (FrameLayout) this.findViewById(R.id.frame_container);

        mGestureContentView = new GestureContentView(this, false, true, "", this);

        mGestureContentView.setParentView(mGestureContainer);
        extraMsg = getIntent().getStringExtra("index");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // Only builds the timer; it starts running once the fifth mismatch is reached.
        countDownTimer();

    }

    /**
     *
     * 错误次数限制
     *
     */
    private void countDownTimer() {
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long l) {
                // time is recomputed from the remaining time, so the tip shows minutes counting down.
                time = (int) ((l + countDownInterval - 1) / countDownInterval);
                String tips = ResourceUtil.getString(R.string.failed_too_many_times_x_minute_try_again, time);
                tvTips.setText(tips + "");
            }

            @Override
            public void onFinish() {

                // Resetting mFailNum to 0 also means onStart and onDestroy no longer treat this
                // screen as locked.
                mFailNum = 0;
                countDownTimer.cancel();
                ApSharePreferenceManager.gestureLock(false);
                String tips = ResourceUtil.getString(R.string.please_set_gesture_password);
                tvTips.setText(tips);

            }
        };

    }


    /**
     *
     * 设置手势密码
     * 首先输入一个新的手势密码
     * 再次输入并比对
     *
     */
    @Override
    public void onGestureCodeInput(String inputCode) {
        // 点和线少于四个不处理
        if (!isInputPassValidate(inputCode)) {
            mGestureContentView.clearDrawlineState(1000L);
            tvTips.setText(ResourceUtil.getString(R.string.at_least_four_point));
            return;
        }
        // The first valid drawing is held in memory and the pattern clears at once (0 ms) so the
        // user can draw the confirmation.
        if (mIsFirstInput) {
            mIsFirstInput = false;
            mFirstPassword = inputCode;
            mGestureContentView.clearDrawlineState(0L);
            tvTips.setText(ResourceUtil.getString(R.string.please_input_gesture_password));
        } else {
            if (inputCode.equals(mFirstPassword)) {
                mGestureContentView.clearDrawlineState(0L);
                // The saved gesture, an unlock frequency of 10 and the has-set flag are all
                // written before the success event is posted.
                ApSharePreferenceManager.gestureSave(mFirstPassword);
                ApSharePreferenceManager.setUnlockFrequency(10);
                ApSharePreferenceManager.hasSetGesture(true);

                Toast.makeText(RestGesturePwdActivity.this, ResourceUtil.getString(R.string.create_gesture_succeed), Toast.LENGTH_SHORT).show();


                GestureSetSucessEventBean bean = new GestureSetSucessEventBean();
                bean.index = extraMsg;
                bean.isSetGestureSucess = true;
                EventBus.getDefault().post(bean);
                RestGesturePwdActivity.this.finish();

            } else {
                mGestureContentView.clearDrawlineState(1000L);


                // While the stored lock is set, mismatches show a toast and are not counted.
                if (ApSharePreferenceManager.isGestureLock()) {
                    Toast.makeText(RestGesturePwdActivity.this, ResourceUtil.getString(R.string.gesture_password_is_locked), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }


                // Example: the second mismatch makes mFailNum 2 and the tip shows 3 tries left.
                // The fifth sets no count tip; it starts the countdown and persists the lock.
                mFailNum++;
                if (MAX_ERROR_TIME > mFailNum) {
                    String tips = ResourceUtil.getString(R.string.gesture_error_try_x_times, (MAX_ERROR_TIME - mFailNum));
                    tvTips.setText(tips);

                }
                if (mFailNum == MAX_ERROR_TIME) {
                    countDownTimer.start();
                    ApSharePreferenceManager.gestureLock(true);
                }

            }
        }

    }

    /**
     *
     * 点/线数量小于4
     *
     */
    private boolean isInputPassValidate(String inputPassword) {
        // Returns true when the input is empty or when the stored gesture count from getGestureNum
        // is at least maxPoint; otherwise it returns false and the caller asks for four points.
        if (TextUtils.isEmpty(inputPassword) || ApSharePreferenceManager.getGestureNum() >= maxPoint) {
            return true;
        }
        return false;
    }

    /**
     * 对话框
     */
    private void showDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setContent(ResourceUtil.getString(R.string.set_gesture_password));
        builder.setNegativeOnclickListener(ResourceUtil.getString(R.string.give_up),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Giving up stores the don't-unlock flag before posting the failed-set event and
                // finishing.
                ApSharePreferenceManager.setDontUnlock(true);
                GestureSetSucessEventBean bean = new GestureSetSucessEventBean();
                bean.index = extraMsg;
                bean.isSetGestureSucess = false;
                EventBus.getDefault().post(bean);
                dialog.dismiss();
                RestGesturePwdActivity.this.finish();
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



    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the full five-minute countdown when the screen becomes visible again while at
        // the fifth mismatch.
        if (mFailNum == MAX_ERROR_TIME && countDownTimer != null) {
            countDownTimer.start();
        }
        ServiceFactory.getInstance().getCountlyService().onStart(this);
    }


    @Override
    protected void onStop() {
        // Cancelling stops onFinish from running; an unfinished lockout restarts in onStart.
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
        ServiceFactory.getInstance().getCountlyService().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Leaving while at the fifth mismatch clears the persisted lock, because the countdown was
        // cancelled in onStop and its onFinish will not run.
        if (mFailNum == MAX_ERROR_TIME) {
            ApSharePreferenceManager.gestureLock(false);
        }
        super.onDestroy();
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

}
