/*
 * Builds a full-width privacy consent dialog that outside taps cannot close. Its body text holds
 * two tappable links, and its two buttons are configured through a Builder. Callers set texts,
 * listeners, colours, visibility and the forceShow flag on the Builder, then call build(), which
 * reads those settings when it runs. The links are attached by fixed character ranges into one
 * string resource. English uses one pair of ranges and every other language another pair, and each
 * link passes its own key to FloorClickUtil.Click.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import java.util.Locale;

/**
 * Only fixes the theme; all layout and behaviour are applied by Builder.build().
 */
public class PrivacyAlertDialog extends Dialog {

    protected PrivacyAlertDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    /**
     * Collects settings through setters and applies them in build(); every build() call inflates a
     * new view tree and creates a new dialog.
     */
    public static class Builder {
        private Context context;
        private String negative;
        private OnClickListener negativeOnclickListener;
        /**
         * Zero means no colour was set: build() applies a button colour only when it is non-zero,
         * so fully transparent black (0x00000000) cannot be chosen.
         */
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;

        private String positive;
        private OnClickListener positiveOnclickListener;

        /**
         * When true, build() installs a key listener that swallows Back and Search.
         */
        private boolean forceShow = false;

        /**
         * Holds a View visibility constant; zero, which equals View.VISIBLE, means the button
         * stays as inflated.
         */
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Makes the tap highlight transparent so the link region is not painted after a tap; views
         * that are not TextViews are left alone.
         */
        private void avoidHintColor(View view) {
            if (view instanceof TextView)
                ((TextView) view).setHighlightColor(Utils.getContext().getResources().getColor(android.R.color.transparent));
        }

        public PrivacyAlertDialog build() {
            final PrivacyAlertDialog myAlertDialog = new PrivacyAlertDialog(
                    context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater
                    .inflate(R.layout.dialog_privacy_layout, null);
            TextView tvContent = itemView.findViewById(R.id.tv_content);
            TextView tvNegative = itemView.findViewById(R.id.tv_negative);
            View line = itemView.findViewById(R.id.line);
            TextView tvPositive = itemView.findViewById(R.id.tv_positive);

            // Outside taps cannot close the dialog; Back still can unless forceShow is set.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(itemView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            myAlertDialog.setContentView(itemView);
            Window window = myAlertDialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // MATCH_PARENT width makes the dialog span the screen instead of the width the
                // theme would give it.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }

            // Spans use hard-coded character offsets into user_argrement_privacy_case_centent, so
            // each translation must keep the link words at exactly these positions; an end beyond
            // the string's length makes setSpan throw IndexOutOfBoundsException.
            if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                String content =context.getResources().getString(R.string.user_argrement_privacy_case_centent);
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // In English the agreement link covers characters 164 to 181 (the end 182 is
                // exclusive, 18 characters), and the privacy link covers 186 to 201 (16
                // characters).
                builder.setSpan(new UserArgremenClick(), 164, 182, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UserPrivacyClick(), 186, 202, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView would not route taps to the
                // ClickableSpans.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(builder);
            }else {
                String content =context.getResources().getString(R.string.user_argrement_privacy_case_centent);
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // For any other language the agreement link covers characters 34 to 40 and the
                // privacy link 43 to 49, seven characters each.
                builder.setSpan(new UserArgremenClick(), 34, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UserPrivacyClick(), 43, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(builder);
            }

            if (mNegativeColor != 0)
                tvNegative.setTextColor(mNegativeColor);

            if (mPositiveColor != 0)
                tvPositive.setTextColor(mPositiveColor);


            // set the cancel button
            if (!TextUtils.isEmpty(negative)) {
                // A listener must be supplied along with non-empty text, since the click calls it
                // without a null check; both buttons report DialogInterface.BUTTON_NEUTRAL as the
                // which value, so a shared listener cannot tell them apart by it.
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

            // View.INVISIBLE or View.GONE is applied to the button and also hides the divider
            // line; View.VISIBLE (0) counts as unset and changes neither.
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
                        // Returning true consumes Back and Search so they cannot dismiss the
                        // dialog; every other key returns false and gets default handling.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }

            return myAlertDialog;
        }

        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        /**
         * Takes a packed ARGB colour int, not a resource id; 0 keeps the layout's colour.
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
         * Link span for the agreement range: a tap clears the highlight and passes the key
         * "userAgreement" to FloorClickUtil.Click.
         */
        private class UserArgremenClick extends ClickableSpan {


            @Override
            public void onClick(@NonNull View widget) {
                avoidHintColor(widget);
                FloorClickUtil.Click("userAgreement", null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set and super is not called, so the link is drawn in this
                // fixed colour without the underline ClickableSpan would add.
                ds.setColor(Color.parseColor("#2C92F7"));
            }
        }

        /**
         * Same as the agreement span, but for the privacy range and the key "userPrivacy".
         */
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
