/*
 * Provides a two-button confirmation dialog stretched to the full screen width. The builder holds
 * texts, button colours and visibilities, a force-show flag and an optional replacement layout.
 * build() inflates the layout, applies only the values that were set, and routes taps on the
 * rl_negative and rl_positive containers to their listeners, both with BUTTON_NEUTRAL. Numeric
 * options left at 0 are treated by build() as "keep the layout's own value".
 */
package com.galteno.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.R;

public class Confirm extends Dialog {

    protected Confirm(Context context) {
        super(context, R.style.baselib_custom_dialog_style);
    }

    public static class Builder {

        /**
         * The String overload of setContent stores into content and the CharSequence overload into
         * text. When both are set, text wins in build() because it is applied last.
         */
        private String content;
        private CharSequence text;
        private String title;
        private String negative;
        private CharSequence positive;
        /**
         * 0 means unset, so a fully transparent colour cannot be applied through these setters.
         */
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        /**
         * When true, build() installs a key listener that consumes the back and search keys.
         */
        private boolean forceShow = false;
        /**
         * Values follow View visibility constants. 0 equals View.VISIBLE and is treated as unset,
         * so only INVISIBLE or GONE have an effect, and either one also hides the divider line.
         */
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;
        private int resourceLayout = 0;
        private boolean isResourceLayoutSet = false;

        private Context context;
        private DialogInterface.OnClickListener negativeOnclickListener;
        private DialogInterface.OnClickListener positiveOnclickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent(CharSequence content) {
            this.text = content;
        }

        public void setNegativeOnclickListener(String negativeContent, DialogInterface.OnClickListener negativeOnclickListener) {
            this.negativeOnclickListener = negativeOnclickListener;
            this.negative = negativeContent;
        }

        public void setPositiveOnclickListener( CharSequence positiveContent, DialogInterface.OnClickListener positiveOnclickListener) {
            this.positiveOnclickListener = positiveOnclickListener;
            this.positive = positiveContent;
        }

        public void setPositiveColor(int mPositiveColor) {
            this.mPositiveColor = mPositiveColor;
        }

        public void setNegativeColor(int mNegativeColor) {
            this.mNegativeColor = mNegativeColor;
        }

        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        public void setPositiveVisiable(int mPositiveVisable) {
            this.mPositiveVisable = mPositiveVisable;
        }

        public void setNegativeVisiable(int mNegativeVisable) {
            this.mNegativeVisable = mNegativeVisable;
        }

        /**
         * The replacement layout should provide the ids build() looks up. rl_negative and
         * rl_positive are used without any condition.
         */
        public void setResourceLayout(int resourceLayout) {
            this.resourceLayout = resourceLayout;
            this.isResourceLayoutSet = true;
        }

        public Confirm build() {
            final Confirm myAlertDialog = new Confirm(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout;
            if (isResourceLayoutSet) {
                layout = inflater.inflate(resourceLayout, null);
            } else {
                layout = inflater.inflate(R.layout.baselib_dialog_base_confirm_layout, null);
            }
            TextView contentTxt = (TextView) layout.findViewById(R.id.tv_content);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            TextView tvNegative = (TextView) layout.findViewById(R.id.tv_negative);
            RelativeLayout rlNegative = (RelativeLayout) layout.findViewById(R.id.rl_negative);
            View line = layout.findViewById(R.id.line);
            TextView tvPositive = (TextView) layout.findViewById(R.id.tv_positive);
            RelativeLayout rlPositive = (RelativeLayout) layout.findViewById(R.id.rl_positive);

            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            myAlertDialog.setContentView(layout);
            Window window = myAlertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            if (!TextUtils.isEmpty(content)) {
                contentTxt.setText(content);
            }
            if (!TextUtils.isEmpty(text)) {
                contentTxt.setText(text);
            }
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (this.mNegativeColor != 0) {
                tvNegative.setTextColor(mNegativeColor);
            }
            if (this.mPositiveColor != 0) {
                tvPositive.setTextColor(mPositiveColor);
            }
            if (!TextUtils.isEmpty(negative)) {
                tvNegative.setText(negative);
            }
            // Both handlers pass BUTTON_NEUTRAL, so a shared listener cannot tell the two buttons
            // apart by that argument. Neither handler dismisses the dialog.
            rlNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            if (!TextUtils.isEmpty(positive)) {
                tvPositive.setText(positive);
            }

            rlPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            // Only the TextView and the divider line are hidden. The surrounding rl_positive or
            // rl_negative container keeps its visibility and its click handler, so
            // setNegativeVisiable(View.GONE) hides the label but rl_negative still takes taps.
            if (mPositiveVisable != 0) {
                tvPositive.setVisibility(mPositiveVisable);
                line.setVisibility(View.GONE);
            }
            if (mNegativeVisable != 0) {
                tvNegative.setVisibility(mNegativeVisable);
                line.setVisibility(View.GONE);
            }

            // Returning true consumes KEYCODE_BACK and KEYCODE_SEARCH so neither can cancel the
            // dialog; other keys return false and get default handling. Outside touches are
            // already disabled, so with forceShow the dialog closes only when code, such as a
            // button listener, dismisses it.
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

            return myAlertDialog;
        }
    }
}
