/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves:
 * only the members the portal calls, pull-to-refresh done by androidx SwipeRefreshLayout.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Pull down refreshes (SwipeRefreshLayout's spinner stands for the header); scrolling the content past its end
 * loads more while load-more is enabled. Defaults set by the static creators apply to layouts made afterwards.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private static DefaultRefreshInitializer sInitializer;

    // fully qualified: inside this class the simple name is SwipeRefreshLayout.OnRefreshListener
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore = false;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;

    public SmartRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
        // The created header and footer are only kept for the getters and never added as views, so
        // SwipeRefreshLayout's spinner shows instead; the real layout shows the created header and
        // footer while pulling.
        if (sHeaderCreator != null) {
            refreshHeader = sHeaderCreator.createRefreshHeader(context, this);
        }
        if (sFooterCreator != null) {
            refreshFooter = sFooterCreator.createRefreshFooter(context, this);
        }
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    public RefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return refreshFooter;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /**
     * Only onRefresh and onLoadMore reach this listener here, unlike the real layout, which also
     * reports header and footer movement and state changes to it.
     */
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Only lifts the load-more guard and shows or hides no footer, unlike the real layout,
        // which collapses its footer.
        loadingMore = false;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!isEnabled() || isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        notifyRefresh();
        return true;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // the content is at its end and still pulled up: load more
        if (dyUnconsumed > 0 && enableLoadMore && !loadingMore && !isRefreshing()) {
            loadingMore = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
            if (multiPurposeListener != null) {
                multiPurposeListener.onLoadMore(this);
            }
        }
    }
}
