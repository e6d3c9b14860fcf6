/*
 * Builds a full-width permission explanation dialog with a title, content text and up to two
 * buttons from values stored in a Builder. build() inflates the layout, applies only the values
 * that were set, and wires each button label to its listener. Visibility settings hide a button
 * and the line between buttons, and forceShow blocks the back and search keys. Two ClickableSpan
 * classes open the privacy and agreement targets through FloorClickUtil and clear the tap
 * highlight of the TextView they sit in.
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
import com.eldero.hnzwfw.android.activity.launcher.widget.BlodCenterText;

public class PermissionDesAlertDialog extends Dialog {
    protected PermissionDesAlertDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public static class Builder {
        private String title;
        private String content;
        private String negative;
        private String positive;
        private Context context;
        // 确定按钮点击
        private DialogInterface.OnClickListener positiveOnclickListener;
        // 取消按钮点击
        private DialogInterface.OnClickListener negativeOnclickListener;
        /**
         * 0 means keep the color from the layout, so a fully transparent color value cannot be
         * applied.
         */
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        /**
         * When true, back and search keys are consumed, so the dialog can only be closed from its
         * buttons or by code.
         */
        private boolean forceShow = false;
        /**
         * 0 equals View.VISIBLE and leaves the layout unchanged; INVISIBLE or GONE hides the
         * button and the line.
         */
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;
        public Builder(Context context) {
            this.context = context;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public void setForceShow(boolean force) {
            forceShow = force;
        }
        public void setNegativeColor(int color) {
            this.mNegativeColor = color;
        }
        public void setNegativeOnclickListener(String negative, DialogInterface.OnClickListener listener) {
            this.negativeOnclickListener = listener;
            this.negative = negative;
        }
        public void setNegativeVisable(int visibility) {
            this.mNegativeVisable = visibility;
        }
        public void setPositiveColor(int color) {
            this.mPositiveColor = color;
        }
        public void setPositiveOnclickListener(String positive, DialogInterface.OnClickListener listener) {
            this.positiveOnclickListener = listener;
            this.positive = positive;
        }
        public void setPositiveVisable(int visibility) {
            this.mPositiveVisable = visibility;
        }
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Builds a new dialog each call; touching outside does not close it, and unset texts keep
         * whatever the layout defines.
         */
        public PermissionDesAlertDialog build(){
            final PermissionDesAlertDialog myAlertDialog = new PermissionDesAlertDialog(context);
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_permissiondes_layout, null);
            TextView contentView = (TextView) view.findViewById(R.id.tv_content);
            BlodCenterText titleView = (BlodCenterText) view.findViewById(R.id.tv_title);
            TextView negativeView = (TextView) view.findViewById(R.id.tv_negative);
            View line = view.findViewById(R.id.line);
            TextView positiveView = (TextView) view.findViewById(R.id.tv_positive);
            myAlertDialog.setCanceledOnTouchOutside(false);

            myAlertDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // setContentView with the same view takes over as the window content after
            // addContentView.
            myAlertDialog.setContentView(view);

            Window window = myAlertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Forces the window to full screen width; the height comes from the layout and
                // style.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }

            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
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

            // A button click only forwards to its listener, which must close the dialog itself;
            // both buttons report BUTTON_NEUTRAL, so one listener shared by both cannot tell them
            // apart by which.
            if (!TextUtils.isEmpty(negative)) {
                negativeView.setText(negative);
                negativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
            if (!TextUtils.isEmpty(positive)) {
                positiveView.setText(positive);
                positiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
            // Hiding either button also hides the separating line, since it would otherwise sit
            // beside a single button.
            if (mPositiveVisable != 0) {
                positiveView.setVisibility(mPositiveVisable);
                line.setVisibility(View.GONE);
            }
            if (mNegativeVisable != 0) {
                negativeView.setVisibility(mNegativeVisable);
                line.setVisibility(View.GONE);
            }
            if (forceShow) {
                myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes these keys so the default back-key cancel never
                        // runs; other keys pass through.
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
         * Sets the TextView's highlight color to transparent so a tapped link span shows no
         * colored background.
         */
        private void avoidHintColor(View view) {
            //防止点击的时候出现背景颜色
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(Utils.getContext().getResources().getColor(android.R.color.transparent));
            }
        }

        /**
         * Link span for the privacy text: a click clears the highlight, then calls
         * FloorClickUtil.Click with the key "userPrivacy".
         */
        private class UserPrivacyClick extends ClickableSpan {

            @Override
            public void onClick(@NonNull View widget) {
                avoidHintColor(widget);
                FloorClickUtil.Click("userPrivacy",null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Without calling super, the default link underline is not applied; only the fixed
                // link color is set.
                ds.setColor(Color.parseColor("#2C92F7")); // 控制颜色
            }
        }
        /**
         * Same behavior as UserPrivacyClick but calls FloorClickUtil.Click with the key
         * "userAgreement".
         */
        private class UserArgremenClick extends ClickableSpan {
            @Override
            public void onClick(@NonNull View widget) {
                avoidHintColor(widget);
                FloorClickUtil.Click("userAgreement", null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2C92F7")); // 控制颜色
            }
        }
    }
}
