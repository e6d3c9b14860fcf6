/*
 * A TextWatcher shows the right compound drawable whenever the text is non-empty. onTouchEvent
 * treats a release over that drawable's area as the clear action and then calls the listener.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.eldero.android.product.R;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点它清空输入并回调 OnDeleteListener。
 */
public class EditTextWithDelete extends AppCompatEditText {

    public interface OnDeleteListener {
        void onDelete();
    }

    private Drawable deleteDrawable;
    private OnDeleteListener onDeleteListener;

    public EditTextWithDelete(Context context) {
        this(context, null);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteDrawable = ContextCompat.getDrawable(context, R.drawable.product_placeholder);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables uses the bounds as given, so they are set once here: 20dp square,
        // e.g. 60 px at density 3.
        deleteDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showDelete(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showDelete(false);
    }

    private void showDelete(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(d[0], d[1], show ? deleteDrawable : null, d[3]);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test: a release with the icon visible and x past width minus right padding minus
        // icon width; e.g. width 600, padding 24 and icon 60 give x > 516.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteDrawable.getBounds().width()) {
            // Clearing fires onTextChanged with empty text, which hides the icon again.
            setText("");
            if (onDeleteListener != null) {
                onDeleteListener.onDelete();
            }
            // Consuming the event keeps the EditText from also handling that release.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
