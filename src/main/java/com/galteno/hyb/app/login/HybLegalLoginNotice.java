/*
 * Builds a prompt dialog about adding a legal-person account, with title, content, two buttons and
 * an optional underlined help link. Callers set values on the Builder and then call build(), which
 * inflates the layout, fills only the views whose values were given and attaches click handlers.
 * The positive area opens the account list screen through FloorClickUtil before closing, and the
 * help link, shown only when content is set, opens the operator-adding flow the same way. Zero and
 * empty values act as "keep the layout's default".
 */
package com.galteno.hyb.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.just.agentweb.R;

/**
 * 添加法人提示框
 *
 */
public class HybLegalLoginNotice extends Dialog {
    /**
     * Protected, so instances are meant to come from Builder.build(); the dialog uses
     * baselib_custom_dialog_style.
     */
    protected HybLegalLoginNotice(final Context context) {
        super(context, R.style.baselib_custom_dialog_style);
    }

    /**
     * OnClickListener here resolves to DialogInterface.OnClickListener through Dialog, so
     * callbacks receive the dialog and a button constant.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String negative;
        private CharSequence positive;
        private CharSequence tipsButton;//点击弹出提示的按钮文字

        private CharSequence text;
        private OnClickListener positiveOnclickListener;
        private OnClickListener negativeOnclickListener;
        private OnClickListener tipsButtonOnclickListener;
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        private boolean forceShow = false;
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;
        private int resourceLayout = 0;
        /**
         * Needed because 0 cannot mark an unset layout id; false selects
         * dialog_legal_login_tips_layout.
         */
        private boolean isResourceLayoutSet = false;

        public Builder(final Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent(CharSequence text) {
            this.text = text;
        }

        public void setPositiveOnclickListener(CharSequence positive,
                                               OnClickListener listener) {
            this.positiveOnclickListener = listener;
            this.positive = positive;
        }

        public void setTipsButtonOnclickListener(CharSequence text, OnClickListener listener) {
            this.tipsButtonOnclickListener = listener;
            this.tipsButton = text;
        }

        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        public void setPositiveColor(int color) {
            mPositiveColor = color;
        }

        public void setNegativeColor(int color) {
            mNegativeColor = color;
        }

        public void setPositiveVisiable(int visiable) {
            mPositiveVisable = visiable;
        }

        public void setNegativeVisiable(int visiable) {
            mNegativeVisable = visiable;
        }

        public void setNegativeOnclickListener(String negative,
                                               OnClickListener listener) {
            this.negativeOnclickListener = listener;
            this.negative = negative;
        }

        /**
         * @param resourceLayout 布局文件
         */
        public void setResourceLayout(int resourceLayout) {
            this.resourceLayout = resourceLayout;
            isResourceLayoutSet = true;
        }

        /**
         * A custom layout must contain every id looked up below, or a later call on a null view
         * fails.
         */
        public HybLegalLoginNotice build() {
            final HybLegalLoginNotice myAlertDialog = new HybLegalLoginNotice(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View layout;
            if (isResourceLayoutSet) {
                layout = inflater.inflate(resourceLayout, null);
            } else {
                layout = inflater.inflate(com.eldero.hnzwfw.android.activity.R.layout.dialog_legal_login_tips_layout, null);
            }
            LinearLayout llContent = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.ll_content);
            TextView tvContent = layout.findViewById(R.id.tv_content);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            TextView tvNegative = layout.findViewById(R.id.tv_negative);
            View dialogLinePar = layout.findViewById(R.id.line);
            TextView tvPositive = layout.findViewById(R.id.tv_positive);
            TextView tvTipsButton = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_tips_button);
            // Touches outside do not close the dialog; forceShow further blocks Back and Search.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            myAlertDialog.setContentView(layout);
            Window window = myAlertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Stretches the window to the full screen width.
                params.width = ViewGroup.LayoutParams.FILL_PARENT;
                window.setAttributes(params);
            }
            // Content decides whether the help link appears: non-empty content shows it, empty or
            // null hides both the content block and the link.
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
                //设置文本
                SpannableString spannableString = new SpannableString("如何授权经办人？");
                //设置下划线文字
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                tvTipsButton.setText(spannableString);
                tvTipsButton.setVisibility(View.VISIBLE);
                tvTipsButton.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The help link does not dismiss the dialog, so it is still open when the
                        // user returns.
                        FloorClickUtil.Click("addMyAccountListOp", null);
                    }
                });
            } else {
                llContent.setVisibility(View.GONE);
                tvTipsButton.setVisibility(View.GONE);
            }
            // Applied after content, so when both setContent overloads were used the CharSequence
            // text is what tvContent shows.
            if (!TextUtils.isEmpty(text)) {
                tvContent.setText(text);
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            // 0 means keep the layout's colour, so a colour value of exactly 0 cannot be applied.
            if (mNegativeColor != 0) {
                tvNegative.setTextColor(mNegativeColor);
            }

            if (mPositiveColor != 0) {
                tvPositive.setTextColor(mPositiveColor);
            }
            // The positive container opens the account list and then dismisses; the negative
            // container only dismisses.
            layout.findViewById(R.id.rl_positive).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    FloorClickUtil.Click("MyAccountList", null);
                    myAlertDialog.dismiss();
                }
            });
            layout.findViewById(R.id.rl_negative).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    myAlertDialog.dismiss();
                }
            });
            // set the negative and positive buttons
            if (!TextUtils.isEmpty(negative)) {
                tvNegative.setText(negative);
                tvNegative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Each button callback receives its own which value, so a shared
                        // listener can tell them apart.
                        negativeOnclickListener.onClick(myAlertDialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            if (!TextUtils.isEmpty(positive)) {
                tvPositive.setText(positive);
                tvPositive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveOnclickListener.onClick(myAlertDialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // View.VISIBLE is 0, so it is ignored; for example passing View.GONE (8) hides the
            // button and also the divider line.
            if (mPositiveVisable != 0) {
                tvPositive.setVisibility(mPositiveVisable);
                dialogLinePar.setVisibility(View.GONE);
            }
            if (mNegativeVisable != 0) {
                tvNegative.setVisibility(mNegativeVisable);
                dialogLinePar.setVisibility(View.GONE);
            }
            // Returning true from the key listener consumes Back and Search so they cannot close
            // the dialog.
            if (forceShow) {
                myAlertDialog.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_BACK)) {
                            return true;
                        }
                        return false;
                    }
                });
            }

            return myAlertDialog;
        }

    }
}
