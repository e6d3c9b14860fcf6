/*
 * A ViewPager whose height follows one page instead of the tallest. onMeasure finds the non-decor
 * child whose laid-out position maps to currentIndex, measures it with unlimited height, then
 * measures the pager with exactly that height. setCurrentIndex only stores the index, so the new
 * height takes effect on the next measure pass.
 */
package com.galteno.baselib.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随当前页变化的 ViewPager: 以 setCurrentIndex 指定的页面测得的高度为自身高度(找不到该页时按默认测量)
 */
public class AutoHeightViewPager extends ViewPager {

    private int currentIndex;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = null;
        if (getAdapter() != null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                LayoutParams lp = (LayoutParams) c.getLayoutParams();
                // Decor children such as tab strips are skipped because they are not pages.
                if (!lp.isDecor && indexOf(c) == currentIndex) {
                    child = c;
                    break;
                }
            }
        }
        if (child != null) {
            // UNSPECIFIED lets the page report the full height of its content.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // EXACTLY fixes the pager to the page's height. When no page matches, the incoming
            // spec is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 页面在 ViewPager 中按 位置 x 宽度 横向排布, 由布局后的 left 算出页码; 尚未布局时视为第 0 页
     */
    private int indexOf(View child) {
        // The stride between pages is the content width plus the page margin. With width 1080 and
        // no padding or margin, a child whose left edge is at 2160 maps to round(2160 / 1080) = 2.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        return width <= 0 ? 0 : Math.round((child.getLeft() - getPaddingLeft()) / (float) width);
    }
}
