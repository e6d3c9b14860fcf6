/*
 * Builds a notice dialog that can be dismissed only explicitly. build() inflates either a
 * caller-given layout or the default one and makes the close icon dismiss the dialog. It
 * optionally replaces the tip text and blocks outside touches, and with forceShow it also blocks
 * the Back and Search keys. The Builder's setters only store values. build() reads the layout
 * choice, noPhoneTips and forceShow from them, so those setters must run before build().
 */
package com.galteno.hyb.app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.just.agentweb.R;

/**
 * The protected constructor applies the shared custom dialog style; instances are meant to come
 * from Builder.build().
 */
public class HybPersonLoginNoPhone extends Dialog {
    protected HybPersonLoginNoPhone(Context context) {
        super(context, R.style.baselib_custom_dialog_style);
    }

    public static class Builder {
        private String content;
        private String noPhoneTips;
        private String title;
        private CharSequence positive;
        private String negative;
        private OnSureClickListener positiveOnclickListener;
        private DialogInterface.OnClickListener negativeOnclickListener;
        private Context context;
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        private boolean forceShow = false;
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;
        private int resourceLayout = 0;
        /**
         * This flag, not a 0 check on resourceLayout, picks the custom layout over the default.
         */
        private boolean isResourceLayoutSet = false;
        private CharSequence text;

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

        public void setPositiveOnclickListener(CharSequence positive, OnSureClickListener listener) {
            this.positiveOnclickListener = listener;
            this.positive = positive;
        }

        /**
         * A null value keeps the layout's own tip text. An empty string still clears it, because
         * build() checks only for null.
         */
        public void setNoPhoneTips(String noPhoneTips){
            this.noPhoneTips = noPhoneTips;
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
         * A custom layout must contain iv_close and tv_no_phone_tips, since build() uses both
         * without a null check.
         */
        public void setResourceLayout(int layout) {
            this.resourceLayout = layout;
            this.isResourceLayoutSet = true;
        }

        public HybPersonLoginNoPhone build() {
            // instantiate the dialog with the custom Theme
            final HybPersonLoginNoPhone myAlertDialog = new HybPersonLoginNoPhone(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 根据回调的资源id 实例化控件
            View layout = isResourceLayoutSet ? inflater.inflate(resourceLayout, null) : inflater.
                    inflate(com.eldero.hnzwfw.android.activity.R.layout.dialog_person_login_no_phone, null);

            // The close icon is the reliable way out: outside touches never cancel the dialog, and
            // forceShow swallows Back.
            ImageView iv_close = layout.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    myAlertDialog.dismiss();
                }
            });

            TextView tvNoPhoneTips = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_no_phone_tips);
            if (noPhoneTips != null){
                tvNoPhoneTips.setText(noPhoneTips);
            }


            // setContentView after addContentView leaves layout as the window's only content.
            myAlertDialog.setCanceledOnTouchOutside(false);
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
            // Returning true for Back and Search consumes those keys, so they cannot close the
            // dialog; all other keys fall through with false.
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

            return myAlertDialog;
        }


        public void setContent(CharSequence t) {
            this.text = t;
        }
    }


    interface OnSureClickListener {
        void onClick(String id);
    }
}
