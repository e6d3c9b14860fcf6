/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves:
 * only the members the portal calls, pull-to-refresh done by androidx SwipeRefreshLayout.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** The classic text footer: a line of text whose sizes can be set. */
public class ClassicsFooter extends TextView implements RefreshFooter {

    protected float drawableProgressSize;
    protected float drawableArrowSize;
    protected float textSizeTime;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    public ClassicsFooter setTextSizeTime(float size) {
        this.textSizeTime = size;
        return this;
    }

    public ClassicsFooter setDrawableProgressSize(float dp) {
        this.drawableProgressSize = dp;
        return this;
    }

    public ClassicsFooter setDrawableArrowSize(float dp) {
        this.drawableArrowSize = dp;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
