/*
 * Builds an English-language login dialog that can send the verification code by SMS or by email.
 * The nested Builder stores texts, colours, both contacts and three listeners, and build()
 * inflates the layout, wires the views and returns the dialog. The builder's phoneOrEmail field is
 * shared state: the two icon buttons change it after build(), showVerifyCheck rebuilds the
 * description from it, and the confirm, get-code and icon-span handlers all read it when they are
 * clicked. build() creates a 60-second CountDownTimer that startTimer() starts and dismiss()
 * cancels, and dismiss() also clears HybLoginActivity.isEnPopUpShow.
 */
package com.galteno.hyb.app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ToastUtils;
import com.just.agentweb.R;

/**
 * 个人端登录的短信或邮箱验证码弹窗
 */
public class HybPersonLoginSMSorEmail extends Dialog {

    private CountDownTimer countDownTimer;

    /**
     * Protected, so instances are normally made through Builder.build(), which also attaches the
     * countdown timer.
     */
    protected HybPersonLoginSMSorEmail(Context context) {
        super(context, R.style.baselib_custom_dialog_style);
    }

    @Override
    public void dismiss() {
        // Cancelling the timer stops onTick and onFinish from rewriting the label after the dialog
        // is gone; the null check covers a dialog that never received a timer.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        HybLoginActivity.isEnPopUpShow = false;
    }

    public static class Builder {
        private CharSequence text;
        private String content;
        private String title;
        private String negative;
        private String positive;
        /**
         * Both contacts start as empty strings, which build() treats as unavailable and which
         * still concatenate and measure without errors in showVerifyCheck.
         */
        private String phone = "";
        private String email = "";
        /**
         * Holds either "email" or "phone" and starts as "email"; build() may force it when a
         * contact is empty, and the icon clicks change it afterwards.
         */
        private String phoneOrEmail = "email";

        private Context context;
        /**
         * A colour of zero means keep the layout's colour, because build() applies only non-zero
         * colours.
         */
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        private boolean forceShow = false;
        /**
         * Zero is View.VISIBLE, so only INVISIBLE or GONE makes a difference, and either one also
         * hides the separator line.
         */
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;
        private int resourceLayout = 0;
        private boolean isResourceLayoutSet = false;

        private CountDownTimer countDownTimer;
        /**
         * A 60,000 ms countdown ticking every 1,000 ms, with no setter.
         */
        private long millisInFuture = 60000;
        private long countDownInterval = 1000;


        private DialogInterface.OnClickListener negativeOnclickListener;
        private OnSureClickListener positiveOnclickListener;
        private OnGetVerifyCodeClickListener getVerifyOnclickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call inflates a new view tree and creates a new dialog and timer, and the builder's
         * countDownTimer field then points at the newest one.
         */
        public HybPersonLoginSMSorEmail build() {
            final HybPersonLoginSMSorEmail myAlertDialog = new HybPersonLoginSMSorEmail(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            // A custom layout must contain every id looked up below, including the switcher and
            // both icons, because the results are used without null checks.
            if (isResourceLayoutSet){
                view =  inflater.inflate(resourceLayout, null);
            } else {
                view =  inflater.inflate(com.eldero.hnzwfw.android.activity.R.layout.dialog_person_login_sms_layout_en, null);

            }
            LinearLayout layout = (LinearLayout) view.findViewById(com.eldero.hnzwfw.android.activity.R.id.ll_content);
            TextView contentView = (TextView) view.findViewById(R.id.tv_content);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            TextView negativeView = (TextView) view.findViewById(R.id.tv_negative);
            RelativeLayout negativeLayout = (RelativeLayout) view.findViewById(R.id.rl_negative);
            View lineView = view.findViewById(R.id.line);
            TextView positiveView = (TextView) view.findViewById(R.id.tv_positive);
            RelativeLayout positiveLayout = (RelativeLayout) view.findViewById(R.id.rl_positive);
            TextView tvGetVerifyCode = (TextView) view.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_get_verify_code);
            EditText etVerifyCode = (EditText) view.findViewById(com.eldero.hnzwfw.android.activity.R.id.et_verify_code);
            RelativeLayout rlVerifyCheck = (RelativeLayout) view.findViewById(com.eldero.hnzwfw.android.activity.R.id.rl_verify_check);
            ImageView ivEmail = (ImageView) view.findViewById(com.eldero.hnzwfw.android.activity.R.id.iv_email);
            ImageView ivPhone = (ImageView) view.findViewById(com.eldero.hnzwfw.android.activity.R.id.iv_phone);
            // Selecting email changes the shared channel, swaps both icons to show the selection
            // and rebuilds the description; the running countdown and the typed code are not
            // reset.
            ivEmail.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    phoneOrEmail = "email";
                    ivEmail.setImageResource(com.eldero.hnzwfw.android.activity.R.mipmap.hyb_person_email_select);
                    ivPhone.setImageResource(com.eldero.hnzwfw.android.activity.R.mipmap.hyb_person_phone);
                    showVerifyCheck(view);
                }
            });
            // Mirrors the email handler for the phone channel, so the next get-code and confirm
            // clicks send "phone".
            ivPhone.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    phoneOrEmail = "phone";
                    ivEmail.setImageResource(com.eldero.hnzwfw.android.activity.R.mipmap.hyb_person_email);
                    ivPhone.setImageResource(com.eldero.hnzwfw.android.activity.R.mipmap.hyb_person_phone_select);
                    showVerifyCheck(view);
                }
            });
            // Touching outside does not close the dialog.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            myAlertDialog.setContentView(view);

            // Widens the window to the full screen width, keeping the style's other attributes.
            Window window = myAlertDialog.getWindow();
            if (window != null){
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width= WindowManager.LayoutParams.MATCH_PARENT;

                //将属性设置给窗体
                window.setAttributes(lp);
            }


            // Only the String content decides whether ll_content stays visible; a CharSequence
            // from the other overload then replaces the shown text but never makes the block
            // visible by itself.
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            } else {
                layout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(text)) {
                contentView.setText(text);
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (mNegativeColor != 0) {
                negativeView.setTextColor(mNegativeColor);
            }
            if (mPositiveColor != 0) {
                positiveView.setTextColor(mPositiveColor);
            }
            // Wired only when the label is non-empty, and the listener is called without a null
            // check. The handler receives BUTTON_NEGATIVE.
            if (!TextUtils.isEmpty(negative)) {
                negativeView.setText(negative);
                negativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            if (!TextUtils.isEmpty(positive)) {
                positiveView.setText(positive);
                positiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whitespace-only input shows a toast and skips the listener; otherwise
                        // the listener gets the trimmed code and the channel selected at the
                        // moment of the click.
                        if (TextUtils.isEmpty(etVerifyCode.getText().toString().trim())){
                            ToastUtils.showShort("Please enter verification code");
                        } else {
                            positiveOnclickListener.onClick(myAlertDialog, etVerifyCode.getText().toString().trim(),phoneOrEmail);
                        }
                    }
                });
            }
            // Wired unconditionally and called without a null check, so
            // setGetVerifyOnclickListener must be set before build(); it receives the channel
            // selected at click time.
            tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerifyOnclickListener.onClick(phoneOrEmail);

                }
            });
            // Each hidden button also removes the separator line.
            if (mPositiveVisable != 0) {
                positiveView.setVisibility(mPositiveVisable);
                lineView.setVisibility(View.GONE);
            }
            if (mNegativeVisable != 0) {
                negativeView.setVisibility(mNegativeVisable);
                lineView.setVisibility(View.GONE);
            }
            // only one contact available: use it and hide the switcher
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(email)){
                if (TextUtils.isEmpty(phone)){
                    phoneOrEmail = "email";
                }
                if (TextUtils.isEmpty(email)){
                    phoneOrEmail = "phone";
                }
                rlVerifyCheck.setVisibility(View.GONE);
            }

            // Consuming KEYCODE_BACK and KEYCODE_SEARCH keeps the dialog open until a listener
            // closes it through its DialogInterface.
            if (forceShow) {
                myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
            // Runs after the channel has been forced above, so the first description already shows
            // the contact that the get-code click will use.
            showVerifyCheck( view);
            // The same countdown object serves both channels: switching icons during the countdown
            // does not make the label clickable again.
            countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onFinish() {
                    tvGetVerifyCode.setClickable(true);
                    tvGetVerifyCode.setText("Get verification code");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding one rounds up: 59,400 ms left gives 59 + 1 = "60s", and 400 ms left
                    // gives "1s".
                    String str = String.valueOf(millisUntilFinished / 1000 + 1);
                    tvGetVerifyCode.setText(str + "s");
                    tvGetVerifyCode.setClickable(false);
                }
            };
            // The dialog needs the timer so dismiss() can cancel it.
            myAlertDialog.countDownTimer = countDownTimer;
            return myAlertDialog;
        }

        /**
         * Called from build() and from both icon handlers; each call looks up the description view
         * again and replaces its whole text and spans, so spans from an earlier channel never pile
         * up.
         */
        private void showVerifyCheck(View view) {
            String showPhone = "";
            // Any value other than "email" falls through to the phone branch.
            if (phoneOrEmail.equals("email")){
                showPhone =  email + " \n";
            } else {
                showPhone = phone + " \n";
            }
            // The prefix "Verification code sent to\n" is exactly 26 characters, and showPhone is
            // the contact followed by a space and a newline; the span offsets below depend on both
            // lengths.
            String strShowPhone = "Verification code sent to\n".concat(showPhone).concat("Please check and enter it within 5 minutes. ");
            SpannableString strSpan = new SpannableString(strShowPhone);
            TextView desView = (TextView) view.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_send_verify_code_des);
            Drawable d = context.getResources().getDrawable(com.eldero.hnzwfw.android.activity.R.mipmap.legal_login_no_phone);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            // Colours the contact together with its trailing space and newline: for a 5-character
            // email, showPhone is 7 long and the span runs from 26 to 33.
            strSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 26, showPhone.length()+26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // the space after the contact is replaced by a clickable icon
            strSpan.setSpan(imageSpan, showPhone.length()+26-2, showPhone.length()+26-2+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Both the icon and the clickable span cover index showPhone.length()+24, which is the
            // space right after the contact; for the 5-character email that is 31 to 32.
            strSpan.setSpan(new clickPhone(), showPhone.length()+26-2, (26+showPhone.length()-2+1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight hides the press feedback.
            desView.setMovementMethod(LinkMovementMethod.getInstance());
            desView.setText(strSpan);
            desView.setHighlightColor(Color.TRANSPARENT);
        }

        private class clickPhone extends ClickableSpan {
            @Override
            public void onClick(@NonNull View widget) {
                // Reads the builder's field when tapped, so the hint follows the current channel
                // even though the span was created earlier; a value that is neither channel shows
                // nothing.
                if (HybPersonLoginSMSorEmail.Builder.this.phoneOrEmail.equals("email")) {
                    ToastUtils.showShort("To change your email, log in via another method first and go to your Profile to complete the process.");
                } else if (HybPersonLoginSMSorEmail.Builder.this.phoneOrEmail.equals("phone")) {
                    ToastUtils.showShort("To change your phone number, log in via another method first and go to your Profile to complete the process.");

                }
            }


            /**
             * Left empty so the icon span keeps the normal text paint, with no link colour or
             * underline.
             */
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        public void setGetVerifyOnclickListener(OnGetVerifyCodeClickListener getVerifyOnclickListener) {
            this.getVerifyOnclickListener = getVerifyOnclickListener;
        }

        public void setNegativeColor(int mNegativeColor) {
            this.mNegativeColor = mNegativeColor;
        }

        /**
         * The label and listener are stored together, because a non-empty label is what makes
         * build() wire the negative button.
         */
        public void setNegativeOnclickListener(String text, DialogInterface.OnClickListener negativeOnclickListener) {
            this.negativeOnclickListener = negativeOnclickListener;
            this.negative = text;
        }

        public void setNegativeVisiable(int mNegativeVisable) {
            this.mNegativeVisable = mNegativeVisable;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPositiveColor(int mPositiveColor) {
            this.mPositiveColor = mPositiveColor;
        }

        /**
         * A non-empty label enables the confirm button, whose handler calls this listener without
         * a null check.
         */
        public void setPositiveOnclickListener(String text, OnSureClickListener positiveOnclickListener) {
            this.positiveOnclickListener = positiveOnclickListener;
            this.positive = text;
        }

        public void setPositiveVisiable(int mPositiveVisable) {
            this.mPositiveVisable = mPositiveVisable;
        }

        public void setResourceLayout(int resourceLayout){
            this.resourceLayout = resourceLayout;
            this.isResourceLayoutSet = true;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Uses the timer that build() created, so it must follow build(); calling it again
         * restarts the countdown from 60 seconds.
         */
        public void startTimer() {
            countDownTimer.start();
        }

        /**
         * Styled-text overload; build() applies it after the String content, so it takes
         * precedence when both are set.
         */
        public void setContent(CharSequence text) {
            this.text = text;
        }
    }

    /**
     * Receives the dialog, the trimmed non-empty code and either "email" or "phone"; closing the
     * dialog is left to the implementer.
     */
    interface OnSureClickListener {
        void onClick(DialogInterface dialog, String verifyCode,String phoneOrEmail);
    }
    /**
     * Receives only the current channel, not the dialog, so the implementer has to keep its own
     * reference in order to call startTimer() or dismiss().
     */
    interface OnGetVerifyCodeClickListener {
        void onClick(String phoneOrEmail);
    }
}
