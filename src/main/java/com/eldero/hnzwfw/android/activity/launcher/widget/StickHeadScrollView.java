/*
 * Forces the last child of the scroll content to be exactly as tall as the scroll view. Once the
 * earlier children have scrolled off the top, that last section fills the viewport and stays
 * pinned. All of the work happens in onMeasure, after the normal NestedScrollView measurement.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * 头部吸顶的滚动容器：内容的第一个子控件为头部，其后的部分（tab + 列表）高度等于容器高度，滚过头部后即吸顶
 */
public class StickHeadScrollView extends NestedScrollView {

    public StickHeadScrollView(Context context) {
        super(context);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Acts only when the first child is a ViewGroup holding at least two children; any other
        // layout is left as it is.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 1) {
                View body = content.getChildAt(content.getChildCount() - 1);
                ViewGroup.LayoutParams params = body.getLayoutParams();
                // Compares before setting because setLayoutParams requests another layout, and
                // re-setting an equal height would request one on every measure pass. The new
                // height takes effect on that following pass.
                if (params.height != getMeasuredHeight()) {
                    params.height = getMeasuredHeight();
                    body.setLayoutParams(params);
                }
            }
        }
    }
}
