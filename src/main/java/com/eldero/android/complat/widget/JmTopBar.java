/*
 * A top bar with a back button, a title and an optional right button, inflated from a fixed
 * layout. Title and right text come from XML attributes, and clicks are handled by the optional
 * listeners. With no left listener, back finishes the host Activity, and the right button is
 * hidden while its text is empty.
 */
package com.eldero.android.complat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 顶栏：左侧返回、中间标题、右侧按钮（布局属性jm_title、jm_rightText）。
 * 未设置左侧监听时，点返回关闭所在Activity；右侧按钮在有文字时显示
 */
public class JmTopBar extends RelativeLayout {

    /**
     * Set through setOnLeftClickListener; when present it replaces the default finish().
     */
    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    private final TextView leftTv;
    private final TextView titleTv;
    private final TextView rightTv;
    private OnLeftClickListener leftListener;
    private OnRightClickListener rightListener;

    public JmTopBar(Context context) {
        this(context, null);
    }

    public JmTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JmTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true places the layout's children inside this RelativeLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.complat_top_bar, this, true);
        // The super constructor has already applied any android:background from XML; the default
        // color is used only when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.complat_top_bar_bg);
        }
        leftTv = findViewById(R.id.complat_top_bar_left);
        titleTv = findViewById(R.id.complat_top_bar_title);
        rightTv = findViewById(R.id.complat_top_bar_right);
        // With a null AttributeSet, as from the one-argument constructor, both attributes read as
        // null: empty title, hidden right button.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JmTopBar);
        setTitle(a.getString(R.styleable.JmTopBar_jm_title));
        setRightText(a.getString(R.styleable.JmTopBar_jm_rightText));
        a.recycle();

        // The listener field is read at click time, so a listener set after construction still
        // takes effect.
        leftTv.setOnClickListener(v -> {
            if (leftListener != null) {
                leftListener.onClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        // Without a right listener the click is ignored.
        rightTv.setOnClickListener(v -> {
            if (rightListener != null) {
                rightListener.onClick();
            }
        });
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Resolves the string resource; an invalid id makes setText throw Resources.NotFoundException.
     */
    public void setTitle(@StringRes int resId) {
        titleTv.setText(resId);
    }

    private void setRightText(String text) {
        rightTv.setText(text);
        // Null or empty text removes the button from layout (GONE), not just hides it.
        rightTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightListener = listener;
    }
}
