/*
 * Builds a confirmation dialog with a message and up to two text buttons, styled by
 * custom_dialog_style. A Builder collects the text, button labels with their listeners, colours,
 * visibilities and a force-show flag through void setters. Each build() call inflates the layout,
 * stretches the window to full width and wires everything into a fresh MyAlertDialog. Button
 * clicks only call the given listener with the dialog, so listeners decide whether to dismiss it.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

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
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;

public class MyAlertDialog extends Dialog {
    /**
     * Protected, so callers outside the package and its subclasses obtain instances through
     * Builder.build().
     */
    protected MyAlertDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public static class Builder {

        private Context context;
        private String positive, negative;
        private String content;

        private DialogInterface.OnClickListener positiveOnclickListener;
        private DialogInterface.OnClickListener negativeOnclickListener;

        /**
         * 0 means "keep the layout's colour", so a colour whose int value is 0 cannot be applied
         * through these setters.
         */
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        /**
         * When true, build() makes the dialog ignore the back and search keys.
         */
        private boolean forceShow = false;
        /**
         * Expected to hold a View visibility constant; anything other than VISIBLE hides the
         * button and the divider between the buttons.
         */
        private int mPositiveVisable = View.VISIBLE;
        private int mNegativeVisable = View.VISIBLE;

        public Builder(Context context) {
            this.context = context;
        }


        public void setNegativeColor(int negativeColor){
            this.mNegativeColor = negativeColor;
        }

        public void setPositiveColor(int positiveColor){
            this.mPositiveColor = positiveColor;
        }

        public void setContent(String message) {
            this.content = message;
        }
        public void setForceShow(boolean b){
            this.forceShow = b;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         */
        public void setPositiveOnclickListener(
                String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveOnclickListener = listener;
            this.positive = positiveButtonText;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         */
        public void setNegativeOnclickListener(
                String negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeOnclickListener = listener;
            this.negative = negativeButtonText;
        }

        public void setPositiveVisable(int visable){
            this.mPositiveVisable = visable;
        }

        public void setNegativeVisable(int visable){
            this.mNegativeVisable = visable;
        }

        /**
         * Reads the Builder's current values, so setters called after build() do not affect an
         * existing dialog.
         */
        public MyAlertDialog build() {
            final MyAlertDialog myAlertDialog = new MyAlertDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout =  inflater.inflate(R.layout.dialog_my_layout, null);
            TextView tvContent = layout.findViewById(R.id.tv_content);
            TextView tvNegative = layout.findViewById(R.id.tv_negative);
            View lineTv = layout.findViewById(R.id.line);
            TextView tvPositive = layout.findViewById(R.id.tv_positive);

            // Outside touches never dismiss; the back key still cancels unless forceShow is set.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            myAlertDialog.setContentView(layout);
            Window window = myAlertDialog.getWindow();
            if (window != null) {
                // Overrides the window width so the dialog spans the screen width.
                final WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            // Empty content leaves the layout's default message text in place.
            if(!TextUtils.isEmpty(content)){
                tvContent.setText(content);
            }
            if(mNegativeColor!=0){
                tvNegative.setTextColor(mNegativeColor);
            }
            if(mPositiveColor!=0){
                tvPositive.setTextColor(mPositiveColor);
            }
            // A button gets its label and click handler only when its text is non-empty, and its
            // listener must then be non-null because it is called without a check. Both buttons
            // report BUTTON_NEUTRAL, so one shared listener cannot tell them apart by the which
            // argument.
            if (!TextUtils.isEmpty(negative)) {
                tvNegative.setText(this.negative);
                tvNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeOnclickListener.onClick(myAlertDialog, Dialog.BUTTON_NEUTRAL);
                    }
                });

            }

            if (!TextUtils.isEmpty(positive)) {
                tvPositive.setText(this.positive);
                tvPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveOnclickListener.onClick(myAlertDialog, Dialog.BUTTON_NEUTRAL);
                    }
                });
            }
            // Hiding either button also hides the divider, because it sits between the two.
            if (mPositiveVisable != View.VISIBLE) {
                tvPositive.setVisibility(mPositiveVisable);
                lineTv.setVisibility(View.GONE);
            }
            if (mNegativeVisable != View.VISIBLE) {
                tvNegative.setVisibility(mNegativeVisable);
                lineTv.setVisibility(View.GONE);
            }
            // Returning true consumes back and search key events, so back does not cancel.
            // Together with no outside-touch dismissal, the dialog then closes only through the
            // button listeners or code.
            if (this.forceShow) {
                myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return (keyCode == KeyEvent.KEYCODE_SEARCH)
                                || (keyCode == KeyEvent.KEYCODE_BACK);
                    }
                });
            }

            return myAlertDialog;
        }
    }
}
