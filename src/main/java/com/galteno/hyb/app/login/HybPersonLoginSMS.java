/*
 * Builds a modal dialog for SMS verification codes during personal login. The nested Builder only
 * stores labels, colours, visibility flags, the phone number and three listeners. build() inflates
 * the layout, wires the views and returns the dialog. The confirm button hands the trimmed code
 * from the EditText to an OnSureClickListener, and the get-code label calls a separate
 * DialogInterface listener. build() also creates a 60-second CountDownTimer and gives it to the
 * dialog, whose dismiss() cancels it; Builder.startTimer() starts that timer, so it must be called
 * after build().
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galteno.baselib.utils.ToastUtils;
import com.just.agentweb.R;

public class HybPersonLoginSMS extends Dialog {

    private CountDownTimer countDownTimer;

    /**
     * Protected, so instances are normally made through Builder.build(), which also supplies the
     * countdown timer; the custom dialog style is applied here.
     */
    protected HybPersonLoginSMS(Context context) {
        super(context, R.style.baselib_custom_dialog_style);
    }

    @Override
    public void dismiss() {
        // The timer is cancelled on every dismiss, so onTick and onFinish stop rewriting the
        // get-code label once the dialog is gone; the null check covers a dialog that never
        // received a timer.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Setters return void and only store values; no view is touched until build() runs, so every
     * setter has to be called before build().
     */
    public static class Builder {
        private CharSequence text;
        private String content;
        private String title;
        private String negative;
        private String positive;
        /**
         * Starts as an empty string because build() concatenates it into the description and uses
         * phone.length() for the span offsets even when setPhone is never called.
         */
        private String phone = "";
        private Context context;
        /**
         * Zero means keep the layout's own colour, because build() applies a colour only when it
         * is non-zero.
         */
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        private boolean forceShow = false;
        /**
         * Zero is View.VISIBLE, so only INVISIBLE or GONE passed to the setters changes anything,
         * and either one also hides the separator line.
         */
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;
        private int resourceLayout = 0;
        private boolean isResourceLayoutSet = false;

        private CountDownTimer countDownTimer;
        /**
         * A 60,000 ms countdown ticking every 1,000 ms; no setter changes these values.
         */
        private long millisInFuture = 60000;
        private long countDownInterval = 1000;

        private DialogInterface.OnClickListener getVerifyOnclickListener;
        private DialogInterface.OnClickListener negativeOnclickListener;
        private OnSureClickListener positiveOnclickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call inflates a new view tree and makes a new dialog and timer, and the builder's
         * countDownTimer field then points at the newest one.
         */
        public HybPersonLoginSMS build() {
            final HybPersonLoginSMS myAlertDialog = new HybPersonLoginSMS(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            // A custom layout must contain every id looked up below, because the results are used
            // without null checks.
            if (isResourceLayoutSet){
                view =  inflater.inflate(resourceLayout, null);
            } else {
                view =  inflater.inflate(com.eldero.hnzwfw.android.activity.R.layout.dialog_person_login_sms_layout, null);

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

            // Touching outside does not close the dialog; with forceShow the Back and Search keys
            // are blocked as well.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            myAlertDialog.setContentView(view);

            // Widens the window to the full screen width, keeping the dialog style's other
            // attributes.
            Window window = myAlertDialog.getWindow();
            if (window != null){
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width= WindowManager.LayoutParams.MATCH_PARENT;

                //将属性设置给窗体
                window.setAttributes(lp);
            }


            // Only the String content decides whether ll_content stays visible; a CharSequence set
            // through the other overload then replaces the shown text but never makes the block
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
            // A colour of zero leaves the layout's colour unchanged, matching the field defaults.
            if (mNegativeColor != 0) {
                negativeView.setTextColor(mNegativeColor);
            }
            if (mPositiveColor != 0) {
                positiveView.setTextColor(mPositiveColor);
            }
            // A button is wired only when its label is non-empty. Its listener is then called
            // without a null check, so set both together. The handler receives BUTTON_NEGATIVE.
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
                        // The code is trimmed before both the empty check and the callback, so
                        // input made only of whitespace shows a toast and the listener is not
                        // called.
                        if (TextUtils.isEmpty(etVerifyCode.getText().toString().trim())){
                            ToastUtils.showShort("请输入验证码");
                        } else {
                            positiveOnclickListener.onClick(myAlertDialog, etVerifyCode.getText().toString().trim());
                        }
                    }
                });
            }
            // Wired unconditionally, so setGetVerifyOnclickListener must be called before any
            // click; the handler receives BUTTON_NEUTRAL. While the countdown runs, the label is
            // made unclickable.
            tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerifyOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEUTRAL);

                }
            });
            if (mPositiveVisable != 0) {
                positiveView.setVisibility(mPositiveVisable);
                lineView.setVisibility(View.GONE);
            }
            if (mNegativeVisable != 0) {
                negativeView.setVisibility(mNegativeVisable);
                lineView.setVisibility(View.GONE);
            }
            // Consuming KEYCODE_BACK and KEYCODE_SEARCH keeps the dialog open; only the listeners,
            // through the DialogInterface they receive, can close it.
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
            // The prefix is 4 characters and the suffix 26, ending in a space at index
            // phone.length()+29, which the spans below address by offset, so changing either
            // literal means changing the offsets too.
            String strShowPhone = "我们会向".concat(phone).concat("发送验证短信，请查看并输入验证码，有效期 5 分钟 ");
            SpannableString strSpan = new SpannableString(strShowPhone);
            TextView desView = (TextView) view.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_send_verify_code_des);
            Drawable d = context.getResources().getDrawable(com.eldero.hnzwfw.android.activity.R.mipmap.legal_login_no_phone);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            // Colours only the phone number: for an 11-character number the span runs from 4 to
            // 15.
            strSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 4, phone.length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // the trailing space is replaced by a clickable icon
            strSpan.setSpan(imageSpan, phone.length()+4+25, phone.length()+4+25+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The clickable span sits on the same single character as the icon, so tapping the
            // icon shows the toast; for an 11-character number both cover index 40 to 41.
            strSpan.setSpan(new clickPhone(), phone.length()+4+25, (phone.length()+4+25+1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
            // highlight hides the press highlight it would otherwise draw.
            desView.setMovementMethod(LinkMovementMethod.getInstance());
            desView.setText(strSpan);
            desView.setHighlightColor(Color.TRANSPARENT);
            countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onFinish() {
                    // Makes the label clickable again and restores its text when the minute ends.
                    tvGetVerifyCode.setClickable(true);
                    tvGetVerifyCode.setText("获取验证码");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding one rounds the seconds up: 59,400 ms left gives 59 + 1 = "60s", and
                    // 400 ms left gives "1s", so the label never shows "0s".
                    String str = String.valueOf(millisUntilFinished / 1000 + 1);
                    tvGetVerifyCode.setText(str + "s");
                    tvGetVerifyCode.setClickable(false);
                }
            };
            // Handing the timer to the dialog lets dismiss() cancel it; without this the countdown
            // would keep running after the dialog closes.
            myAlertDialog.countDownTimer = countDownTimer;
            return myAlertDialog;
        }

        /**
         * Shows a fixed hint about changing the phone number; it is attached only to the icon at
         * the end of the description.
         */
        private class clickPhone extends ClickableSpan {
            @Override
            public void onClick(@NonNull View widget) {
                ToastUtils.showShort("如需要更换手机号，请切换其他方式登录后前往个人中心操作");
            }


            /**
             * Left empty so the span keeps the text's normal paint instead of the default link
             * colour and underline.
             */
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        public void setGetVerifyOnclickListener(DialogInterface.OnClickListener getVerifyOnclickListener) {
            this.getVerifyOnclickListener = getVerifyOnclickListener;
        }

        public void setNegativeColor(int mNegativeColor) {
            this.mNegativeColor = mNegativeColor;
        }

        /**
         * Stores the label and the listener together, because a non-empty label is what makes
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
         * Uses the timer that build() created, so it has to follow build(); starting it again
         * restarts the 60-second countdown.
         */
        public void startTimer() {
            countDownTimer.start();
        }

        /**
         * This overload takes styled text; build() shows it after the String content, so it wins
         * when both are set.
         */
        public void setContent(CharSequence text) {
            this.text = text;
        }
    }

    /**
     * Called with the dialog and the trimmed, non-empty code; closing the dialog is left to the
     * implementer.
     */
    interface OnSureClickListener {
        void onClick(DialogInterface dialog, String verifyCode);
    }
}
