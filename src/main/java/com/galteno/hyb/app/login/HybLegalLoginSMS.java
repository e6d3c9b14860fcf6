/*
 * Builds a verification-code login dialog. The nested Builder collects texts, colors, visibility
 * flags and three callbacks. build() inflates the layout, wires the buttons, formats the SMS
 * description around the phone number and creates a 60-second countdown. The confirm area hands
 * the trimmed code to an OnSureClickListener, and the get-code label calls a DialogInterface
 * listener with BUTTON_NEUTRAL. The caller then starts the countdown through Builder.startTimer().
 * One CountDownTimer is shared by the Builder and the dialog, so startTimer() starts it and
 * dismiss() cancels it; build() must run before startTimer().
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
import android.text.style.UnderlineSpan;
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

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ToastUtils;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.just.agentweb.R;

public class HybLegalLoginSMS extends Dialog {
    /**
     * Assigned only by Builder.build(), so it stays null for a dialog created any other way;
     * dismiss() checks it for that reason.
     */
    private CountDownTimer countDownTimer;

    protected HybLegalLoginSMS(Context context) {
        super(context, R.style.baselib_custom_dialog_style);
    }

    @Override
    public void dismiss() {
        // The timer is cancelled after closing so that onTick and onFinish stop rewriting the
        // get-code label of a closed dialog.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The setters only store values; build() reads them when it runs, so they must be called
     * before build() to affect that dialog.
     */
    public static class Builder {
        private String content;
        private String title;
        private String positive;
        private String negative;
        private OnSureClickListener positiveOnclickListener;
        private DialogInterface.OnClickListener negativeOnclickListener;
        private Context context;
        /**
         * A value of 0 means "keep the layout's color", so a color whose int value is 0 (fully
         * transparent) can never be applied.
         */
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        private boolean forceShow = false;
        /**
         * A value of 0 equals View.VISIBLE and means "leave as is"; INVISIBLE or GONE hides that
         * label and the divider line.
         */
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;
        private int resourceLayout = 0;
        /**
         * This flag, not a 0 check on resourceLayout, decides between the custom layout and the
         * default one.
         */
        private boolean isResourceLayoutSet = false;
        /**
         * Set by the setContent(CharSequence) overload; build() applies it after the String
         * content, so it wins in tv_content.
         */
        private CharSequence text;
        /**
         * Replaced on every build(), so startTimer() acts on the timer of the most recently built
         * dialog.
         */
        private CountDownTimer countDownTimer;
        private DialogInterface.OnClickListener getVerifyOnclickListener;

        /**
         * 60,000 ms in total with a tick every 1,000 ms; no shown setter changes either value.
         */
        private long millisInFuture = 1000 * 60;
        private long countDownInterval = 1000;

        /**
         * Defaults to empty so build() can concatenate it and call length() without setPhone(); it
         * must stay non-null.
         */
        private String phone = "";

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The label also gates the click handling: build() wires the confirm area only when this
         * text is non-empty.
         */
        public void setPositiveOnclickListener(String positive, OnSureClickListener listener) {
            this.positiveOnclickListener = listener;
            this.positive = positive;
        }

        public void setNegativeOnclickListener(String negative, DialogInterface.OnClickListener listener) {
            this.negativeOnclickListener = listener;
            this.negative = negative;
        }

        public void setPositiveColor(int color) {
            this.mPositiveColor = color;
        }

        public void setNegativeColor(int color) {
            this.mNegativeColor = color;
        }

        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        public void setPositiveVisiable(int visable) {
            this.mPositiveVisable = visable;
        }

        public void setNegativeVisiable(int visable) {
            this.mNegativeVisable = visable;
        }

        /**
         * A custom layout must contain every id that build() looks up, because each found view is
         * used without a null check.
         */
        public void setResourceLayout(int layout) {
            this.resourceLayout = layout;
            this.isResourceLayoutSet = true;
        }

        /**
         * build() attaches this listener unconditionally, so it must be set before the user taps
         * the get-code label.
         */
        public void setGetVerifyOnclickListener(DialogInterface.OnClickListener getVerifyOnclickListener) {
            this.getVerifyOnclickListener = getVerifyOnclickListener;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public HybLegalLoginSMS build() {
            // instantiate the dialog with the custom Theme
            final HybLegalLoginSMS myAlertDialog = new HybLegalLoginSMS(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 根据回调的资源id 实例化控件
            View layout = isResourceLayoutSet ? inflater.inflate(resourceLayout, null) : inflater.
                    inflate(com.eldero.hnzwfw.android.activity.R.layout.dialog_legal_login_sms_layout, null);
            LinearLayout ll_content = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.ll_content);
            TextView tv_content = layout.findViewById(R.id.tv_content);
            TextView tv_title = layout.findViewById(R.id.tv_title);
            TextView tv_negative = layout.findViewById(R.id.tv_negative);
            RelativeLayout rl_negative = layout.findViewById(R.id.rl_negative);
            View line = layout.findViewById(R.id.line);
            TextView tv_positive = layout.findViewById(R.id.tv_positive);
            RelativeLayout rl_positive = layout.findViewById(R.id.rl_positive);
            TextView tv_get_verify_code = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_get_verify_code);
            final EditText et_verify_code = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.et_verify_code);
            TextView tv_tips_button = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_tips_button);

            myAlertDialog.setCanceledOnTouchOutside(false);
            // Touches outside never close the dialog. setContentView after addContentView leaves
            // layout as the window's only content.
            myAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            myAlertDialog.setContentView(layout);
            Window window = myAlertDialog.getWindow();
            // Stretches the dialog across the screen width; getWindow() can return null, hence the
            // check.
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            // Non-empty content shows the message and the underlined help link; null or empty
            // content hides the message block and the link instead.
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(content);
                SpannableString spannableString = new SpannableString("如何授权经办人？");
                // The span runs from 0 to 8, covering all eight characters of the link text; if
                // that text changes, the end index must change with it.
                spannableString.setSpan(new UnderlineSpan(), 0, 8, 0);
                tv_tips_button.setText(spannableString);
                tv_tips_button.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //监听“如何授权经办人” 入口
                        FloorClickUtil.Click("addMyAccountListOp", null);
                    }
                });
            } else {
                ll_content.setVisibility(View.GONE);
                tv_tips_button.setVisibility(View.GONE);
            }
            // Runs after the content branch, so a non-empty CharSequence replaces the String
            // content in tv_content.
            if (!TextUtils.isEmpty(text))
                tv_content.setText(text);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }


            // A color of 0 skips the call and leaves the layout's colors.
            if (mNegativeColor != 0) {
                tv_negative.setTextColor(mNegativeColor);
            }
            if (mPositiveColor != 0) {
                tv_positive.setTextColor(mPositiveColor);
            }
            // Each button gets a click handler only when its label is non-empty; otherwise build()
            // attaches none.
            if (!TextUtils.isEmpty(negative)) {
                tv_negative.setText(negative);
                rl_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            if (!TextUtils.isEmpty(positive)) {
                tv_positive.setText(positive);
                rl_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty or whitespace-only input shows a toast. Otherwise the listener
                        // receives the trimmed code, e.g. " 123456 " arrives as "123456".
                        if (TextUtils.isEmpty(et_verify_code.getText().toString().trim())){
                            ToastUtils.showShort("请输入验证码");
                        }else {
                            positiveOnclickListener.onClick(et_verify_code.getText().toString().trim());
                        }

                    }
                });
            }
            // Tapping get-code only calls the listener; the countdown starts only when the caller
            // calls startTimer().
            tv_get_verify_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerifyOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });


            // Any non-zero value (INVISIBLE is 4, GONE is 8) is applied to the label and also
            // hides the divider between the two buttons.
            if (mPositiveVisable != 0) {
                tv_positive.setVisibility(mPositiveVisable);
                line.setVisibility(View.GONE);
            }
            if (mNegativeVisable != 0) {
                tv_negative.setVisibility(mNegativeVisable);
                line.setVisibility(View.GONE);
            }
            // With forceShow, Back and Search are consumed by returning true. Since outside
            // touches are already disabled, the dialog then closes only through dismiss() from
            // code or a callback.
            if (forceShow) {
                myAlertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }

            // The sentence is a 4-character prefix, then the phone, then a fixed 26-character tail
            // that ends in a space; the spans below index into it using these counts.
            String sendVerifyCodeDes = "我们会向" + phone + "发送验证短信，请查看并输入验证码，有效期 5 分钟 ";
            SpannableString spannableStringSendVerifyCodeDes = new SpannableString(sendVerifyCodeDes);

            //给手机部分字符串部分设置颜色
            TextView tv_send_verify_code_des = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_send_verify_code_des);
            // ImageSpan sizes itself from the drawable's bounds, which stay empty until setBounds
            // applies the intrinsic size.
            Drawable drawable2 = context.getResources().getDrawable(com.eldero.hnzwfw.android.activity.R.mipmap.legal_login_no_phone);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            ImageSpan imgSpan_two = new ImageSpan(drawable2, ImageSpan.ALIGN_BASELINE);
            // The black color covers the phone: with an 11-character phone it spans indexes 4 to
            // 15, and an empty phone gives a zero-length span.
            spannableStringSendVerifyCodeDes.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 4, 4 + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // icon and click target sit on the trailing space of the description
            spannableStringSendVerifyCodeDes.setSpan(imgSpan_two, 4 + phone.length() + 25, 4 + phone.length() + 25 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // For an 11-character phone both spans cover 4 + 11 + 25 = 40 up to 41, the string
            // being 41 characters long. Editing the tail text changes the 25 offset.
            spannableStringSendVerifyCodeDes.setSpan(new clickPhone(), 4 + phone.length() + 25, 4 + phone.length() + 25 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps to the ClickableSpan; the transparent highlight hides
            // the tint that would show while the span is pressed.
            tv_send_verify_code_des.setMovementMethod(LinkMovementMethod.getInstance());
            tv_send_verify_code_des.setText(spannableStringSendVerifyCodeDes);
            tv_send_verify_code_des.setHighlightColor(Color.TRANSPARENT);

            countDownTimer = new CountDownTimer(millisInFuture,countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding 1 shows whole seconds rounded up: 59,998 ms left shows "60s" and 998
                    // ms shows "1s". Each tick keeps get-code unclickable, and onFinish re-enables
                    // it and restores the label.
                    String time = String.valueOf(millisUntilFinished/1000+1 );
                    tv_get_verify_code.setText(time+"s");
                    tv_get_verify_code.setClickable(false);
                }

                @Override
                public void onFinish() {
                    tv_get_verify_code.setClickable(true);
                    tv_get_verify_code.setText("获取验证码");
                }
            };
            // Hands the timer to the dialog so dismiss() cancels the same instance that
            // startTimer() starts.
            myAlertDialog.countDownTimer = countDownTimer;


            return myAlertDialog;
        }

        /**
         * A tap on the phone icon only shows a toast about changing the number. The empty
         * updateDrawState keeps ClickableSpan's default link color and underline off the icon.
         */
        private class clickPhone extends ClickableSpan {
            @Override
            public void onClick(@NonNull View widget) {
                ToastUtils.showShort("如需要更换手机号，请切换其他方式登录后前往个人中心操作");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }

        /**
         * Must follow build(); before build() runs, countDownTimer is null.
         */
        public void startTimer(){
            countDownTimer.start();
        }


        /**
         * Overloads setContent(String); build() applies this value after the String one.
         */
        public void setContent(CharSequence t) {
            this.text = t;
        }
    }


    /**
     * Receives the code typed into et_verify_code, already trimmed and never empty.
     */
    interface OnSureClickListener {
        void onClick(String code);
    }


}
