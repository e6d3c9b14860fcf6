/*
 * An edit text that shows its end compound drawable as a clear button only while it is focused and
 * not empty, and clears the text when that area is tapped. The drawable set in the layout is
 * captured once in the constructor. After that, every focus change and text change recomputes
 * whether it shows, and focus events are also passed to an optional listener.
 */
package com.galteno.baselib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时显示右侧清除图标(android:drawableEnd), 点击清空
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * 焦点变化回调
     */
    public interface FocusChangeListener {
        void onHasFocus();

        void OnLoseFocus();
    }

    private Drawable clearDrawable;
    private FocusChangeListener focusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the standard edit text look when the view is inflated from
        // XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative drawables is the end slot. It is kept here so updateClearIcon
        // can remove it and put it back later.
        clearDrawable = getCompoundDrawablesRelative()[2];
        updateClearIcon();
        // This takes the view's single OnFocusChangeListener slot. Outside code should use
        // setFocusChangeListener, because calling setOnFocusChangeListener would stop the icon
        // updates.
        setOnFocusChangeListener((v, hasFocus) -> {
            updateClearIcon();
            if (focusChangeListener != null) {
                if (hasFocus) {
                    focusChangeListener.onHasFocus();
                } else {
                    focusChangeListener.OnLoseFocus();
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = hasFocus() && length() > 0;
        // The start, top and bottom drawables are reapplied unchanged, and intrinsic bounds give
        // the end drawable its natural size.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only while the end drawable is shown and the finger lifts inside the end
        // padding area. For example, width 500 with total end padding 60 means x must be over 440.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null && getCompoundDrawablesRelative()[2] != null
                && event.getX() > getWidth() - getTotalPaddingEnd()) {
            // The event is consumed so the cursor is not moved as well. The text change that
            // follows hides the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
