/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served).
 * Pull-down refresh is the support library's SwipeRefreshLayout; "load more" is called when the
 * content, scrolled by the user, can scroll no further down, or when the user pulls up on content
 * that can scroll no further down, also content shorter than the layout (as the library does by
 * default, EnableLoadMoreWhenContentNotFull); once per load, until finishLoadMore, and not after
 * setNoMoreData(true). Holds one content child.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean loadMoreSetByUser;
    private boolean loading;
    private boolean noMoreData;
    private float downY;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> checkLoadMore(false);

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : (SwipeRefreshLayout.OnRefreshListener) () -> listener.onRefresh(this));
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (!loadMoreSetByUser) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByUser = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // a pull-up: loads more at the end of the content, whether or not it can scroll
            checkLoadMore(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkLoadMore(boolean pulledUp) {
        if (!enableLoadMore || loading || noMoreData || loadMoreListener == null || isRefreshing()) {
            return;
        }
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getClass().getName().startsWith("android.support.v4.widget.CircleImageView")) continue;
            content = child;
        }
        if (content != null && (pulledUp || content.canScrollVertically(-1)) && !content.canScrollVertically(1)) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }
}
