/*
 * A title view whose content is any single child view, placed inside a FrameLayout. setContentView
 * replaces whatever child was there. Each selection or scroll callback from the navigator is
 * forwarded to the one registered OnPagerTitleChangeListener, so the content changes its look in
 * that listener. With no listener, the callbacks do nothing.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 内容为任意布局的标题；选中、离开等变化交给它的监听
 */
public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    /**
     * Only one listener is kept; setting another replaces it.
     */
    private OnPagerTitleChangeListener mListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        // The layout is inflated with this view as parent but not attached, so its own params are
        // read as FrameLayout params and reused below.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, this, false), null);
    }

    public void setContentView(View contentView) {
        setContentView(contentView, null);
    }

    public void setContentView(View contentView, LayoutParams lp) {
        // This runs before the null check, so passing null just empties the title.
        removeAllViews();
        if (contentView != null) {
            if (lp == null) {
                // The view's existing params are kept only if they are already FrameLayout params;
                // otherwise the content fills the title.
                lp = contentView.getLayoutParams() instanceof LayoutParams
                        ? (LayoutParams) contentView.getLayoutParams()
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addView(contentView, lp);
        }
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        mListener = listener;
    }

    public OnPagerTitleChangeListener getOnPagerTitleChangeListener() {
        return mListener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mListener != null) {
            mListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mListener != null) {
            mListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mListener != null) {
            mListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mListener != null) {
            mListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
