/*
 * Lets an outer NestedScrollView take upward nested pre-scrolls until it reaches its own limit,
 * then passes the rest to the inner scrolling child.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * 楼层页的外层滚动容器：向上滑动时先滚动外层楼层内容，滚到底后再交给内层列表（资讯频道）；
 * topOffset 为顶部悬浮栏的高度，外层最多滚动到内容底部减去这一高度
 */
public class NestedScrollLayout extends NestedScrollView {

    private int topOffset = 0;

    public NestedScrollLayout(Context context) {
        super(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    private int getMaxOuterScroll() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Example: content of 3000 px, a view of 1800 px and a topOffset of 120 px give 1080.
        // Before layout the heights are 0, so the limit is 0.
        return Math.max(0, getChildAt(0).getHeight() - getHeight() - topOffset);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // 上滑且外层还没滚到底：由外层先消费
        if (dy > 0 && getScrollY() < getMaxOuterScroll()) {
            // Consumes only the remaining room: at scrollY 1000 with dy 200, the outer view takes
            // 80 and the inner child scrolls the other 120.
            int scroll = Math.min(dy, getMaxOuterScroll() - getScrollY());
            scrollBy(0, scroll);
            consumed[1] = scroll;
            return;
        }
        // Downward scrolls, and scrolls once the limit is reached, follow NestedScrollView's
        // default handling.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
