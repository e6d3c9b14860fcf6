/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves:
 * only the members the portal calls, pull-to-refresh done by androidx SwipeRefreshLayout.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** The classic text header: a line of text whose sizes can be set. */
public class ClassicsHeader extends TextView implements RefreshHeader {

    protected float drawableProgressSize;
    protected float drawableArrowSize;
    protected float textSizeTime;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ClassicsHeader setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    public ClassicsHeader setTextSizeTime(float size) {
        this.textSizeTime = size;
        return this;
    }

    public ClassicsHeader setDrawableProgressSize(float dp) {
        this.drawableProgressSize = dp;
        return this;
    }

    public ClassicsHeader setDrawableArrowSize(float dp) {
        this.drawableArrowSize = dp;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
