/*
 * Builds and runs a modal dialog that sends an SMS verification code and then checks the code the
 * user types against the server, in either a Chinese or an English layout. A caller sets the
 * language and phone number on the Builder and then calls create(), which inflates one layout,
 * shows only the branch for the chosen language and binds only that branch's views. create() also
 * prepares a countdown timer that the send-code request starts once the server answers. The
 * agreement checkbox state is shared by both language branches. One static loading dialog wraps
 * each request, so only one spinner reference exists at a time across all instances.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.Log.LoggerFactory;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.SmsVerifyResult;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.GetTravelQueryReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.SendTravelVerifyResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.baselib.utils.DialogUitl;

public class ShowTravelDialog extends Dialog {
    /**
     * Static, so every instance and every network callback reaches the same spinner;
     * showLoadingDialog overwrites it and hideLoadingDialog sets it back to null.
     */
    private static Dialog loadingAlertDialog;
    private static final String TAG = "ShowTravelDialogFragment";
    private Bundle bundle;

    public ShowTravelDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Dismisses nothing if no loading dialog exists or it is not showing, but always clears the
     * reference. Exceptions from dismiss are swallowed, so this is safe to call from any network
     * callback.
     */
    public static void hideLoadingDialog() {
        if ((loadingAlertDialog != null) && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception e) {
                // dismissing a dialog whose window is already gone is ignored
            }
        }
        loadingAlertDialog = null;
    }

    /**
     * Builds a fresh loading dialog on each call and stores it in the static field before showing
     * it, so a later hideLoadingDialog from a callback can close this exact dialog.
     */
    public static void showLoadingDialog(Context context) {
        loadingAlertDialog = DialogUitl.loadingDialog(context, ResourceUtil.getString(R.string.loading_text));
        loadingAlertDialog.show();
    }

    /**
     * Shows the window only when the context is an Activity that is not finishing, or a
     * ContextWrapper whose base context is such an Activity. Any other context does nothing at
     * all. A failure inside super.show is logged under TAG rather than thrown.
     */
    public void show() {
        if ((getContext() instanceof Activity)) {
            if (!((Activity) getContext()).isFinishing()) {
                try {
                    super.show();
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, e.toString());
                }
            }
        } else if (((getContext() instanceof ContextWrapper)) && (((ContextWrapper) getContext()).getBaseContext() instanceof Activity) && (!((Activity) ((ContextWrapper) getContext()).getBaseContext()).isFinishing())) {
            try {
                super.show();
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e.toString());
            }
        }

    }

    public ShowTravelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowTravelDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds all view references and flow state for one dialog. setLanguage and setTelePhoneNumber
     * must be called before create(), because create() reads both once to choose and fill the
     * layout.
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private ShowTravelDialog dialog;
        private ImageView mClose;
        private TextView mTelephonenumber;
        private TextView mTvGetVerifa;
        private EditText mEtVerify;
        private TextView mTvPositive;
        private ImageView mIvAgree;
        private TextView mTvAgreedes;
        /**
         * 3 × 60 × 1000 = 180000 ms, ticking every 1000 ms, so the resend button is locked for
         * about 180 seconds after a code is sent.
         */
        private long millisInFuture = 3 * 60 * 1000;//倒计时总时间
        private long countDownInterval = 1000;
        private CountDownTimer countDownTimer;
        private String telePhoneNumber;
        /**
         * Only the exact value "zh-CN" selects the Chinese views; any other string selects the
         * English ones. The timer and request callbacks re-read this field when they run, so it
         * must not change after create(), or they would touch views that were never bound.
         */
        private String language = "zh-CN";


        private TextView mTelephonenumberEn;
        private TextView mTvGetVerifaEn;
        private EditText mEtVerifyEn;
        private TextView mTvPositiveEn;
        private ImageView mIvAgreeEn;
        private TextView mTvAgreedesEn;
        private ImageView mCloseEn;

        /**
         * A single flag shared by the icon and the description text in both layouts; the confirm
         * button refuses to verify until it is true.
         */
        private boolean isAgress = false;


        private LinearLayout llCn;
        private LinearLayout llUs;

        public void updateView() {

        }

        /**
         * 倒计时
         */
        private void countDown() {
            // Only builds the timer; getVerify starts it after a successful send. create() calls
            // this before any click handler can run, so countDownTimer is never null when start or
            // cancel is reached.
            countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the milliseconds; for example, 179400 ms left shows
                    // "179".
                    String time = String.valueOf(millisUntilFinished / 1000);
                    if (language.equals("zh-CN")) {
                        String verifaTime = ResourceUtil.getString(R.string.travel_x_second_require, time);
                        mTvGetVerifa.setText(verifaTime);
                        mTvGetVerifa.setClickable(false);
                        // Greys out the label and disables clicks while the countdown runs, so no
                        // new code can be requested until onFinish.
                        mTvGetVerifa.setTextColor(Color.parseColor("#666666"));
                    } else {
                        String verifaTime = ResourceUtil.getString(R.string.travel_x_second_require_en, time);
                        mTvGetVerifaEn.setText(verifaTime);
                        mTvGetVerifaEn.setClickable(false);
                        mTvGetVerifaEn.setTextColor(Color.parseColor("#666666"));
                    }
                }

                @Override
                public void onFinish() {
                    // Re-enables the button with a retry label and the accent colour, allowing
                    // another getVerify call.
                    if (language.equals("zh-CN")) {
                        mTvGetVerifa.setClickable(true);
                        mTvGetVerifa.setText(ResourceUtil.getString(R.string.retry));
                        mTvGetVerifa.setTextColor(Color.parseColor("#2A84F6"));
                    } else {
                        mTvGetVerifaEn.setClickable(true);
                        mTvGetVerifaEn.setText(ResourceUtil.getString(R.string.retry_en));
                        mTvGetVerifaEn.setTextColor(Color.parseColor("#2A84F6"));
                    }
                }
            };

        }

        /**
         * 创建弹窗
         */
        private void createdDialog(View layout) {
            // Width and height limits come from the screen size. With a 1080×2340 screen at 3×
            // density, left = 315 px, maxW = 765 px and maxH = 1755 px. Because 1755 ≥ 1080, the
            // layout gets a fixed width of 765 px.
            dialog = new ShowTravelDialog(context, R.style.dialog);
            int left = DensityUtil.dp2px(context, 105);
            int screenW = 0;
            int maxW = 0;
            int maxH = 0;
            // If the window or its manager is missing, all three sizes stay 0, so maxW falls back
            // to the 250 dp floor below.
            if (dialog.getWindow() != null && dialog.getWindow().getWindowManager() != null) {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point outPoint = new Point();
                display.getSize(outPoint);
                screenW = outPoint.x;
                maxH = (int) (outPoint.y * 0.75f);
                maxW = screenW - left;
            }

            // Keeps the dialog at least 250 dp wide on narrow screens, where screen width minus
            // 105 dp would be too small.
            maxW = Math.max(maxW, DensityUtil.dp2px(context, 250));
            dialog.setCancelable(false);
            // This is true when 75% of the height is still less than the width, as on a 2340×1080
            // landscape screen (810 < 2340). In that case the layout wraps its content instead of
            // taking the fixed width.
            if (maxH < screenW) {
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                dialog.addContentView(layout, new ViewGroup.LayoutParams(maxW, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        /**
         * 获取验证码
         */
        private void getVerify() {
            // Wraps the SMS request in the shared spinner. Both callbacks hide the spinner first,
            // so it closes on success and on failure.
            showLoadingDialog(context);
            User user = new User();
            user.getHealthTravelSms(new GetAppServerByStringData() {
                @Override
                public void error(final String msg) {
                    hideLoadingDialog();
                    if (language.equals("zh-CN")) {
                        ToastUtils.showShort(context, ResourceUtil.getString(R.string.get_verify_failed));
                    } else {
                        ToastUtils.showShort(context, ResourceUtil.getString(R.string.get_verify_failed_en));
                    }
                }

                @Override
                public void success(final String result) {
                    hideLoadingDialog();
                    SendTravelVerifyResponse mSmsResponse = JSON.parseObject(result, SendTravelVerifyResponse.class);
                    // The countdown starts only after the server has answered, so a failed request
                    // leaves the button free to tap again.
                    countDownTimer.start();
                    // Shows body.result when it is non-empty, and otherwise the server's
                    // errorDesc.
                    ToastUtils.showShort(context, TextUtils.isEmpty(mSmsResponse.body.result) ? mSmsResponse.body.errorDesc : mSmsResponse.body.result);
                }


            });
        }

        /**
         * 校验验证码
         */
        private void checkTravelCode() {
            showLoadingDialog(context);
            GetTravelQueryReq mGetTravelQueryReq = new GetTravelQueryReq();
            // Reads the code from the edit field of the active language branch and trims it; the
            // confirm handler has already rejected an empty value.
            if (language.equals("zh-CN")) {
                mGetTravelQueryReq.verification = mEtVerify.getText().toString().trim();
            } else {
                mGetTravelQueryReq.verification = mEtVerifyEn.getText().toString().trim();
            }
            final User user = new User();
            user.travelQuery(mGetTravelQueryReq, new SmsVerifyResult() {
                @Override
                public void error(final String msg) {
                    hideLoadingDialog();
                    ToastUtils.showShort(msg);
                }

                @Override
                public void success(final Object result) {
                    hideLoadingDialog();
                    // Broadcasts event code 789 on the app event bus so that other screens can
                    // react to a passed check.
                    EventBusUtil.post(Event.create(789));
                    // Stops the countdown before dismissing, so onTick never updates the views of
                    // a closed dialog.
                    countDownTimer.cancel();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

        }

        /**
         * 设置语言
         */
        public Builder setLanguage(String language) {
            // Returns this so calls can be chained before create().
            this.language = language;
            return this;
        }

        public Builder setTelePhoneNumber(String telePhoneNumber) {
            this.telePhoneNumber = telePhoneNumber;
            return this;
        }

        public ShowTravelDialog create() {
            // If the system returns no inflater, nothing is built and create() returns null.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (null != inflater) {
                View layout = inflater.inflate(R.layout.dialog_show_travel_layout, null);
                llCn = (LinearLayout) layout.findViewById(R.id.ll_cn);
                llUs = (LinearLayout) layout.findViewById(R.id.ll_us);
                // Must run before any handler is attached, because the close, send and verify
                // paths all use countDownTimer.
                countDown();
                if (language.equals("zh-CN")) {
                    llCn.setVisibility(View.VISIBLE);
                    llUs.setVisibility(View.GONE);
                    mClose = layout.findViewById(R.id.iv_close);
                    mTelephonenumber = layout.findViewById(R.id.tv_telephonenumber);
                    mTvGetVerifa = layout.findViewById(R.id.tv_get_verifa);
                    mEtVerify = layout.findViewById(R.id.et_verify);
                    mTvPositive = layout.findViewById(R.id.tv_positive);
                    mIvAgree = layout.findViewById(R.id.iv_agree);
                    mTvAgreedes = layout.findViewById(R.id.tv_agree_des);
                    // Tapping either the description text or the icon flips the shared flag and
                    // swaps the icon to match, so the two stay in step.
                    mTvAgreedes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isAgress) {
                                isAgress = false;
                                mIvAgree.setBackgroundResource(R.mipmap.icon_agree_unselect);
                            } else {
                                isAgress = true;
                                mIvAgree.setBackgroundResource(R.mipmap.icon_agree_select);
                            }
                        }
                    });
                    mIvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isAgress) {
                                isAgress = false;
                                mIvAgree.setBackgroundResource(R.mipmap.icon_agree_unselect);
                            } else {
                                isAgress = true;
                                mIvAgree.setBackgroundResource(R.mipmap.icon_agree_select);
                            }
                        }
                    });
                    // Cancels the timer before dismissing; setCancelable(false) in createdDialog
                    // means this button and a successful verification are the only ways the dialog
                    // closes.
                    mClose.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            countDownTimer.cancel();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // When no phone number was given, the text already in the layout is left as it
                    // is.
                    if (!TextUtils.isEmpty(telePhoneNumber)) {
                        mTelephonenumber.setText(telePhoneNumber);
                    }
                    mTvGetVerifa.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            getVerify();
                        }
                    });
                    // Checks run in order: agreement first, then a non-empty trimmed code, and
                    // only then the server request.
                    mTvPositive.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (!isAgress) {
                                ToastUtils.showShort(context, ResourceUtil.getString(R.string.travel_read_and_agree));
                                return;
                            }
                            if (TextUtils.isEmpty(mEtVerify.getText().toString().trim())) {
                                ToastUtils.showShort(context, ResourceUtil.getString(R.string.fill_verification_code));
                            } else {
                                checkTravelCode();
                            }
                        }
                    });
                } else {
                    // English branch; it mirrors the Chinese one view for view and shares the same
                    // flag, timer and request methods.
                    llCn.setVisibility(View.GONE);
                    llUs.setVisibility(View.VISIBLE);
                    mCloseEn = layout.findViewById(R.id.iv_close_en);
                    mTelephonenumberEn = layout.findViewById(R.id.tv_telephonenumber_en);
                    mTvGetVerifaEn = layout.findViewById(R.id.tv_get_verifa_en);
                    mEtVerifyEn = layout.findViewById(R.id.et_verify_en);
                    mTvPositiveEn = layout.findViewById(R.id.tv_positive_en);
                    mIvAgreeEn = layout.findViewById(R.id.iv_agree_en);
                    mTvAgreedesEn = layout.findViewById(R.id.tv_agree_des_en);
                    mTvAgreedesEn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isAgress) {
                                isAgress = false;
                                mIvAgreeEn.setBackgroundResource(R.mipmap.icon_agree_unselect);
                            } else {
                                isAgress = true;
                                mIvAgreeEn.setBackgroundResource(R.mipmap.icon_agree_select);
                            }
                        }
                    });
                    mIvAgreeEn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isAgress) {
                                isAgress = false;
                                mIvAgreeEn.setBackgroundResource(R.mipmap.icon_agree_unselect);
                            } else {
                                isAgress = true;
                                mIvAgreeEn.setBackgroundResource(R.mipmap.icon_agree_select);
                            }
                        }
                    });
                    mCloseEn.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            countDownTimer.cancel();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(telePhoneNumber)) {
                        mTelephonenumberEn.setText(telePhoneNumber);
                    }
                    mTvGetVerifaEn.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            getVerify();
                        }
                    });
                    mTvPositiveEn.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (!isAgress) {
                                ToastUtils.showShort(context, ResourceUtil.getString(R.string.travel_read_and_agree_en));
                                return;
                            }
                            if (TextUtils.isEmpty(mEtVerifyEn.getText().toString().trim())) {
                                ToastUtils.showShort(context, ResourceUtil.getString(R.string.fill_verification_code_en));
                            } else {
                                checkTravelCode();
                            }
                        }
                    });

                }
                // Sizing and the non-cancelable setting are applied only after every handler is
                // bound, and the content view is added to the new dialog here.
                createdDialog(layout);


            }
            // Returns null when the inflater was unavailable, because dialog is assigned only
            // inside createdDialog.
            return dialog;
        }
    }
}
