/*
 * Builds a full-width confirmation dialog with a message and a single action text, both taken from
 * values set on its Builder before build is called. The action text is wired only when a label was
 * given. A tap passes the dialog and the BUTTON_NEUTRAL code to the registered listener.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;

public class ComfirmDialog extends Dialog {
    protected ComfirmDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public static class Builder {
        private Context context;

        private String content;
        private String positive;

        /**
         * Receives BUTTON_NEUTRAL, not BUTTON_POSITIVE, when the action text is tapped.
         */
        private OnClickListener positiveOnclickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads content and positive at call time, so the setters must be called first; a null or
         * empty value leaves the layout's own text in place.
         */
        public ComfirmDialog build() {
            ComfirmDialog myAlertDialog = new ComfirmDialog(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_confirm_layout, null);

            TextView contentText = layout.findViewById(R.id.tv_content);
            TextView positiveText = layout.findViewById(R.id.tv_positive);

            // An outside tap does not dismiss the dialog.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            myAlertDialog.setContentView(layout);


            // Only the width is changed here, so gravity and animation keep the theme's values;
            // the null check guards a dialog without a window.
            Window window = myAlertDialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            if (!TextUtils.isEmpty(content)) {
                contentText.setText(content);
            }

            // Without a label the text view gets no click handler, so the listener is never
            // called.
            if (!TextUtils.isEmpty(positive)) {
                positiveText.setText(positive);
                positiveText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positiveOnclickListener.onClick(myAlertDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
            return myAlertDialog;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Label and listener are stored together, but build attaches the listener only when the
         * label is non-empty.
         */
        public void setPositiveOnclickListener(String text, OnClickListener onclickListener) {
            this.positiveOnclickListener = onclickListener;
            positive = text;
        }
    }
}
