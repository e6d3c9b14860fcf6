/*
 * Runs one gesture-drawing screen that either registers a new gesture or verifies one, and reports
 * the outcome to its caller through setResult. onCreate copies the mode, user, app and transaction
 * type from the starting intent into static fields and sets the prompt, then initViews attaches a
 * listener that receives each finished swipe. In registration the same gesture must be drawn twice
 * before it is returned; in verification its SHA-256 is checked by GestureSafetyModel and the
 * screen finishes with RESULT_OK or REQ_CODE_GESTURE_ERROR_LOCK.
 */
package com.ixdario.asm.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdario.asm.gesture.model.GestureSafetyModel;
import com.ixdario.asm.gesture.ui.GestureLockViewGroup;
import com.ixdario.asm.gesture.util.SHAUtil;

public class GestureLockActivity extends Activity {

    private static final String TAG = "GestureLockActivity";

    public static final String KEY_USERNAME = "username";
    public static final String KEY_APPID = "appId";
    public static final String KEY_TRANSTYPE = "transType";
    public static final String KEY_IS_REGISTER = "isRegister";
    public static final String KEY_TRANSACTION_TEXT = "KEY_TRANSACTION_TEXT";
    public static final String KEY_GESTURE_PASSWORD = "KEY_GESTURE_PASSWORD";
    public static final int REQ_CODE_GESTURE_ERROR_LOCK = 400;


    private static boolean isReg;
    private static String username;
    private static String appId;
    private static String transType;

    private static String mPassword;/*** 保存用户设置的密码  */
    private static int mVerifyCount = 2;/*** 验证密码的次数,仅限注册时  */

    private TextView tvHint;
    private TextView tvTransactionText;

    private void initViews() {

        final GestureLockViewGroup mGestureLock = (GestureLockViewGroup) findViewById(R.id.gl_gesture_lock_view);

        if (isReg) {
            mGestureLock.setIsReg(true);
        } else {
            mGestureLock.setIsReg(false);
        }

        mGestureLock.setGetPasswordListener(new GestureLockViewGroup.IGetPasswordListener() {

            @Override
            public void onSwipeDone(String password) {

                // With isReg true but regIsVerify false, the else branch runs, skips the
                // isReg-guarded check, and returns a single drawing with RESULT_OK with no
                // confirming second draw.
                if (isReg && mGestureLock.regIsVerify) {

                    /**
                     *  Register or change password
                     */
                    mVerifyCount--;
                    // mVerifyCount starts at 2: the first swipe brings it to 1 and stores the
                    // drawing, and the second brings it to 0 and compares. Either outcome restores
                    // 2, so it never drops below 0.
                    if (mVerifyCount == 1) {
                        tvTransactionText.setText("请再次绘制手势");

                        mPassword = password;
                        Toast.makeText(GestureLockActivity.this, "再次确认", Toast.LENGTH_SHORT).show();
                    } else if (mVerifyCount == 0 && mPassword.equalsIgnoreCase(password)) {

                        // Reached only when the second drawing equals the first, compared ignoring
                        // case. The counter is reset before finishing because the static field
                        // keeps it for the next launch.
                        mVerifyCount = 2;

                        Intent intent = new Intent();
                        intent.putExtra(KEY_GESTURE_PASSWORD, password);
                        setResult(RESULT_OK, intent);

                        finish();
                    } else {
                        tvTransactionText.setText("请绘制手势");

                        mVerifyCount = 2;
                        mPassword = "";
                        Toast.makeText(GestureLockActivity.this, "两次密码不同", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    /**
                     *  Verify password
                     */
                    if (!isReg) {
                        GestureSafetyModel gestureSafetyModel = new GestureSafetyModel();
                        // Only the hash reaches the model. Its result is shown to the user as the
                        // count of attempts left, or equals CODE_SUCCESS on a match.
                        int remainTime = gestureSafetyModel.matchGesture(GestureLockActivity.this,
                                username, appId, transType, SHAUtil.SHA256(password));

                        // This test runs before the CODE_SUCCESS comparison. A value of 0 or less
                        // finishes with REQ_CODE_GESTURE_ERROR_LOCK and an empty intent, and any
                        // other non-success value only updates the hint and waits for another
                        // swipe.
                        if (remainTime <= 0) {
                            Intent intent = new Intent();

                            setResult(REQ_CODE_GESTURE_ERROR_LOCK, intent);
                            finish();
                            return;

                        } else if (remainTime != GestureSafetyModel.CODE_SUCCESS) {
                            tvHint.setText("验证错误，剩余错误次数" + remainTime + "次");
                            return;
                        }
                    }

                    // Success path shared by verification and unconfirmed registration; the raw
                    // drawn string, not its hash, goes back under KEY_GESTURE_PASSWORD.
                    Intent intent = new Intent();
                    intent.putExtra(KEY_GESTURE_PASSWORD, password);

                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);

        String transactionText = getIntent().getStringExtra(KEY_TRANSACTION_TEXT);
        isReg = getIntent().getBooleanExtra(KEY_IS_REGISTER, false);
        username = getIntent().getStringExtra(KEY_USERNAME);
        appId = getIntent().getStringExtra(KEY_APPID);
        transType = getIntent().getStringExtra(KEY_TRANSTYPE);
        // Reset only on a fresh start, so after recreation the static count and first drawing
        // survive and a half-done registration resumes at its confirming step.
        if (savedInstanceState == null) {
            mVerifyCount = 2;
            mPassword = "";
        }

        tvHint = (TextView)findViewById(R.id.tv_hint);
        tvTransactionText = (TextView)findViewById(R.id.tv_transaction_text);

        if (!TextUtils.isEmpty(transactionText)) {
            tvTransactionText.setText(transactionText);
        } else {
            if (isReg) {
                tvTransactionText.setText("请绘制手势");
            } else {
                tvTransactionText.setText("请进行手势验证");
            }
        }

        initViews();
    }
}
