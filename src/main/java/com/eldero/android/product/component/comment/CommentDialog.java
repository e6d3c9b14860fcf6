/*
 * Bottom-anchored, full-width dialog for writing a comment that blocks emoji input and shows how
 * many of 140 characters remain. onCreate styles the window and keyboard and then initView binds
 * the views. The submit click reads mListener when it fires, so setListener can be called after
 * show(). The text watcher's three callbacks share isEmoji and acceptedText to undo an edit that
 * inserted emoji.
 */
package com.eldero.android.product.component.comment;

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

    // 评论内容输入框
    private EditText contentEdit;
    /**
     * Counter label that afterTextChanged fills with the remaining character count.
     */
    private TextView change_text_num;
    /**
     * Set in onTextChanged and read by afterTextChanged of the same edit and by beforeTextChanged
     * of the next one.
     */
    private boolean isEmoji = false;
    private String acceptedText;
    private OnClickListener mListener;
    /**
     * Used in onCreate to look up the input method service.
     */
    private Context mContext;

    public CommentDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog);
        // Tapping outside closes the dialog without submitting.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // Without a window, no styling is applied and initView is not reached either.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText work with the soft keyboard;
        // STATE_VISIBLE asks for the keyboard on open and ADJUST_RESIZE resizes the window above
        // it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current shown or hidden state.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        WindowManager wm = window.getWindowManager();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is set to the display's full pixel width and only takes effect once written
        // back with setAttributes.
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);

        initView();
    }

    private TextWatcher coontentTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // before == 0 means characters were only inserted; then the text from the insertion
            // point to the end is checked, e.g. typing at start 5 checks s from index 5 on. Any
            // deletion or replacement clears the flag.
            if (before == 0) {
                String substring = s.subSequence(start, s.length()).toString();
                if (StringUtils.containsEmoji(substring)) {
                    isEmoji = true;
                } else {
                    isEmoji = false;
                }
            } else {
                isEmoji = false;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // acceptedText holds the last text without emoji. It is frozen while an emoji edit is pending
            // so that afterTextChanged can restore it.
            if (!isEmoji) {
                acceptedText = s.toString();
            }
        }

        public void afterTextChanged(Editable s) {
            // setText re-enters this watcher: beforeTextChanged keeps acceptedText because isEmoji
            // is still true, and since the current text holds the emoji, before is non-zero, so
            // onTextChanged clears isEmoji and the nested pass updates the counter.
            if (isEmoji) {
                contentEdit.setText(acceptedText);
                contentEdit.setSelection(acceptedText.length());
                contentEdit.invalidate();//实时更新EditText控件
                ToastUtils.showShort("不支持表情输入");
            } else {
                int length = s.length();
                // For example 100 characters shows 40 remaining; above 140 the label keeps its
                // last value.
                if (length <= 140) {
                    change_text_num.setText("还可以输入" + (140 - length) + "字");
                    change_text_num.setTextColor(Color.BLACK);
                }
            }
        }
    };

    private void initView() {

        ImageView cancelView = findViewById(R.id.cancle);
        ImageView submitView = findViewById(R.id.submit);
        contentEdit = findViewById(R.id.comment_edit);
        change_text_num = findViewById(R.id.change_text_num);

        contentEdit.addTextChangedListener(coontentTextWatcher);

        cancelView.setOnClickListener(v -> this.dismiss());
        // The raw, untrimmed text is passed on; the caller trims and validates it.
        submitView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSubmitClick(contentEdit.getText().toString());
            }
        });

    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 定义dialog接口，处理提交评论事件
     */
    public interface OnClickListener {
        /**
         * Called with the current text on each submit tap; the dialog stays open until the caller
         * dismisses it.
         */
        void onSubmitClick(String content);
    }

}
