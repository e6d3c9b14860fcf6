/*
 * Provides a single-button confirmation dialog stretched to the full screen width. The builder
 * stores the title, content, button label, listener and an optional replacement layout. build()
 * inflates the layout, finds tv_content, tv_title, tv_positive and rl_positive by id, sets only
 * the texts that are non-empty, and routes taps on rl_positive to the listener with
 * BUTTON_NEUTRAL. A replacement layout must contain rl_positive, plus the text views for any text
 * that is set.
 */
package com.galteno.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.R;

public class ComfirmDialog extends Dialog {

    protected ComfirmDialog(Context context) {
        super(context, R.style.baselib_custom_dialog_style);
    }


    public static class Builder {

        private String content;
        private String title;
        private String positive;
        private int resourceLayout = 0;
        /**
         * This flag, not the value of resourceLayout, decides which layout build() inflates.
         */
        private boolean isResourceLayoutSet = false;

        private Context context;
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

        public void setPositiveOnclickListener(String positiveContent, DialogInterface.OnClickListener positiveOnclickListener) {
            this.positiveOnclickListener = positiveOnclickListener;
            this.positive = positiveContent;
        }

        /**
         * Replaces baselib_dialog_confirm_layout for every later build() call on this builder.
         */
        public void setResourceLayout(int resourceLayout) {
            this.resourceLayout = resourceLayout;
            this.isResourceLayoutSet = true;
        }

        public ComfirmDialog build() {
            final ComfirmDialog myAlertDialog = new ComfirmDialog(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout;
            if (isResourceLayoutSet) {
                layout = inflater.inflate(resourceLayout, null);
            } else {
                layout = inflater.inflate(R.layout.baselib_dialog_confirm_layout, null);
            }
            TextView contentTxt = (TextView) layout.findViewById(R.id.tv_content);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            TextView tvPositive = (TextView) layout.findViewById(R.id.tv_positive);
            RelativeLayout rlPositive = (RelativeLayout) layout.findViewById(R.id.rl_positive);

            // Touches outside do not close the dialog. No key listener is installed, so the back
            // key keeps Dialog's default handling.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            myAlertDialog.setContentView(layout);
            Window window = myAlertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Only the width is forced to match the parent; the height keeps whatever the
                // window attributes and the style give it.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                contentTxt.setText(content);
            }

            if (!TextUtils.isEmpty(positive)) {
                tvPositive.setText(positive);
            }

            // The listener gets BUTTON_NEUTRAL, and nothing here dismisses the dialog, so it stays
            // open unless the listener closes it.
            rlPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            return myAlertDialog;
        }
    }
}
