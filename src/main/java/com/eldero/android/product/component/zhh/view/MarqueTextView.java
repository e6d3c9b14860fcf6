/*
 * Forces a single line with marquee ellipsizing and unlimited repeats (-1), and always reports
 * itself focused, because TextView only runs a marquee for a focused or selected view.
 */
package com.eldero.android.product.component.zhh.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 单行跑马灯文字：不需要获得焦点也一直滚动。
 */
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
