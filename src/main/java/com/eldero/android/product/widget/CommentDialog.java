/*
 * Shows a full-width comment box pinned to the bottom of the screen with the soft keyboard
 * requested, and hands the typed text to an OnClickListener when submit is tapped. A TextWatcher
 * guards the text. beforeTextChanged saves the last accepted text, and onTextChanged decides
 * whether the new input holds an emoji. afterTextChanged then either restores the saved text or
 * updates a count of remaining characters out of 140. The isEmoji and acceptedText fields carry
 * that decision across the three callbacks.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;

public class CommentDialog extends AlertDialog {

    private Context mContext;
    private CommentDialog.OnClickListener mListener;
    private EditText contentEdit;
    private TextView change_text_num;

    /**
     * Set in onTextChanged and read in afterTextChanged and in the next beforeTextChanged, so each
     * edit relies on the callbacks firing in that order.
     */
    private boolean isEmoji = false;
    private String acceptedText;

    public CommentDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog);

        setCanceledOnTouchOutside(true);
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // AlertDialog can set this flag when its content has no text input at creation, which
        // keeps the keyboard from serving the EditText; clearing it allows typing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility rather than forcing it shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        WindowManager wm = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Setting the width to the screen's pixel width makes the box span edge to edge.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);

        initView();
    }

    private void initView() {
        ImageView cancle = findViewById(R.id.cancle);
        ImageView submit = findViewById(R.id.submit);
        contentEdit = findViewById(R.id.comment_edit);
        change_text_num = findViewById(R.id.change_text_num);

        contentEdit.addTextChangedListener(coontentTextWatcher);

        // Cancel only dismisses. Submit reports the text but leaves the dialog open, so closing it
        // after a submit is up to the listener.
        cancle.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSubmitClick(contentEdit.getText().toString());
            }
        });
    }

    private TextWatcher coontentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // acceptedText keeps the last accepted text. It is not overwritten while an emoji insert is
            // being rolled back.
            if (!isEmoji) {
                acceptedText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a pure insertion, with nothing replaced, is checked, and the check covers the
            // text from the insert point to the end. Example: with "ab" and "x" typed at index 1,
            // start is 1 and "xb" is tested.
            if (before == 0) {
                CharSequence str = s.subSequence(start, s.length());
                isEmoji = StringUtils.containsEmoji(str.toString());
            } else {
                // Any replacement clears the flag. This is also what ends a rollback: setText in
                // afterTextChanged replaces the whole non-empty text, so before is greater than
                // zero on that pass.
                isEmoji = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmoji) {
                // Restoring the saved text re-enters this watcher. beforeTextChanged skips saving
                // because isEmoji is still true, onTextChanged then resets the flag, and the
                // nested afterTextChanged updates the counter for the restored text.
                contentEdit.setText(acceptedText);
                contentEdit.setSelection(acceptedText.length());
                contentEdit.invalidate();
                ToastUtils.showShort("不支持表情输入");
            } else {
                int textLength = s.length();
                // Only lengths up to 140 refresh the label. For example, 30 characters shows 110
                // remaining, while at 141 or more the label keeps its last value.
                if (textLength <= 140) {
                    change_text_num.setText("还可以输入" + (140 - textLength) + "字");
                    change_text_num.setTextColor(Color.BLACK);
                }
            }
        }
    };

    /**
     * The listener is read at click time, so it may be set before or after show().
     */
    public void setListener(CommentDialog.OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onSubmitClick(String data);
    }
}
