/*
 * Builds a full-width confirmation dialog with an optional title, a plain-text body and up to two
 * buttons, all configured through a Builder before build() is called. build() inflates
 * dialog_privacydenial_layout and copies the title and content only when they are non-empty;
 * otherwise the layout's own text stays. Zero colour or visibility values mean "unset", and a
 * non-empty button label is what wires that button's click to its listener. forceShow locks the
 * Back and Search keys.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * Theme-only subclass; Builder.build() sets up everything else.
 */
public class PrivacyDnialAlertDialog extends Dialog {

    protected PrivacyDnialAlertDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    /**
     * Each build() call inflates a fresh view tree and creates a new dialog from the Builder's
     * current fields.
     */
    public static class Builder {
        private Context context;
        private String negative;
        private OnClickListener negativeOnclickListener;
        /**
         * 0 means no colour was set, so build() keeps the layout's colour; fully transparent black
         * cannot be requested.
         */
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;

        private String positive;
        private OnClickListener positiveOnclickListener;

        private boolean forceShow = false;

        /**
         * View visibility constants; 0 equals View.VISIBLE and is read as "leave unchanged".
         */
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;

        private String title;
        private String content;


        public Builder(Context context) {
            this.context = context;
        }

        private void avoidHintColor(View view) {
            if (view instanceof TextView)
                ((TextView) view).setHighlightColor(Utils.getContext().getResources().getColor(android.R.color.transparent));
        }

        public PrivacyDnialAlertDialog build() {
            final PrivacyDnialAlertDialog myAlertDialog = new PrivacyDnialAlertDialog(
                    context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater
                    .inflate(R.layout.dialog_privacydenial_layout, null);
            TextView tvContent = itemView.findViewById(R.id.tv_content);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvNegative = itemView.findViewById(R.id.tv_negative);
            View line = itemView.findViewById(R.id.line);
            TextView tvPositive = itemView.findViewById(R.id.tv_positive);

            // Outside taps cannot close the dialog; Back still can unless forceShow is true.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(itemView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            myAlertDialog.setContentView(itemView);
            Window window = myAlertDialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // MATCH_PARENT width makes the dialog span the screen instead of the theme's
                // width.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            // TextUtils.isEmpty covers both null and "", so either keeps the layout's default
            // text.
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (mNegativeColor != 0)
                tvNegative.setTextColor(mNegativeColor);

            if (mPositiveColor != 0)
                tvPositive.setTextColor(mPositiveColor);


            // set the cancel button
            if (!TextUtils.isEmpty(negative)) {
                // The listener must be non-null whenever a label is set, as the click calls it
                // directly; it receives the dialog and BUTTON_NEUTRAL, the same value the positive
                // button reports.
                tvNegative.setText(negative);
                tvNegative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        negativeOnclickListener.onClick(myAlertDialog,
                                DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            if (!TextUtils.isEmpty(positive)) {
                tvPositive.setText(positive);

                tvPositive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveOnclickListener.onClick(myAlertDialog,
                                DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            // Only INVISIBLE (4) or GONE (8) take effect: the button gets that visibility and the
            // divider line is hidden, so hiding either button removes the divider.
            if (mPositiveVisable != 0) {
                tvPositive.setVisibility(mPositiveVisable);
                line.setVisibility(View.GONE);
            }

            if (mNegativeVisable != 0) {
                tvNegative.setVisibility(mNegativeVisable);
                line.setVisibility(View.GONE);
            }

            if (forceShow) {
                myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming Back and Search keeps the dialog up until a button handler
                        // dismisses it; other keys fall through with false.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }

            return myAlertDialog;
        }

        /**
         * Read only when build() runs, so it must be set beforehand.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        /**
         * Expects a packed ARGB colour value, not a colour resource id.
         */
        public void setNegativeColor(int Color) {
            this.mNegativeColor = Color;
        }

        /**
         * Set the Cancel button resource and listener
         */
        public void setNegativeOnclickListener(String negativeButtonText,
                                               OnClickListener listener) {
            this.negativeOnclickListener = listener;
            this.negative = negativeButtonText;
        }

        /**
         * Pass View.INVISIBLE or View.GONE; View.VISIBLE is ignored because it equals 0.
         */
        public void setNegativeVisable(int visable) {
            this.mNegativeVisable = visable;
        }

        public void setPositiveColor(int Color) {
            this.mPositiveColor = Color;
        }

        /**
         * Set the positive button resource and listener
         */
        public void setPositiveOnclickListener(String positiveButtonText,
                                               OnClickListener listener) {
            this.positiveOnclickListener = listener;
            this.positive = positiveButtonText;
        }

        public void setPositiveVisable(int visable) {
            this.mPositiveVisable = visable;
        }

        /**
         * Like setContent: plain text applied in build() only if non-empty.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        private class UserArgremenClick extends ClickableSpan {

            @Override
            public void onClick(@NonNull View widget) {
                avoidHintColor(widget);
                FloorClickUtil.Click("userAgreement", null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2C92F7"));
            }
        }

        private class UserPrivacyClick extends ClickableSpan {

            @Override
            public void onClick(@NonNull View widget) {
                avoidHintColor(widget);
                FloorClickUtil.Click("userPrivacy", null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2C92F7"));
            }
        }


    }
}
