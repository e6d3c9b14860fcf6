/*
 * Builds a bar in the theme colour holding three white 16sp labels: a back label at the left, a
 * title centred in the whole bar, and a right label that stays GONE until a right listener is set.
 * The listener setters adapt the one-method interfaces to View click listeners. Only the title
 * text can be changed from outside.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 页面顶部栏：左侧“返回”，中间标题，右侧按钮（设置了右侧监听才显示）。
 */
public class TopToolBar extends RelativeLayout {

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    private final TextView leftTv;
    private final TextView titleTv;
    private final TextView rightTv;

    public TopToolBar(Context context) {
        this(context, null);
    }

    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.app_theme_color));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // The minimum height is 4 × 12dp = 48dp, e.g. 144px at density 3.
        setMinimumHeight(4 * pad);
        leftTv = text(context, "返回", pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftTv, lp);
        titleTv = text(context, "", pad);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar rather than between the side labels, so it stays in the middle
        // whatever their widths.
        lp.addRule(CENTER_IN_PARENT);
        addView(titleTv, lp);
        rightTv = text(context, "添加", pad);
        rightTv.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightTv, lp);
    }

    /**
     * Shared styling for all three labels; the padding also enlarges the touch area around the
     * text.
     */
    private static TextView text(Context context, String s, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        // Each call replaces the earlier click listener; the listener runs only when the label is
        // tapped.
        leftTv.setOnClickListener(v -> listener.onClick());
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        // Setting a right listener is the only way the right label becomes visible; its text stays
        // the fixed default.
        rightTv.setVisibility(VISIBLE);
        rightTv.setOnClickListener(v -> listener.onClick());
    }
}
