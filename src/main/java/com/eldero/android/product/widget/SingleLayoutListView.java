/*
 * A ListView with a header text shown while refreshing and a footer text that drives loading more.
 * A pull from the top (touch down at the first row, release more than 80dp lower) calls refresh().
 * Reaching the footer when scrolling stops, or tapping the footer, calls loadMore(). The
 * refreshing and loading flags block repeat callbacks until the owner calls onRefreshComplete,
 * onLoadMoreComplete or setLoadFailed, and loadMore is also refused while a refresh runs.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的 ListView。
 * 在列表顶部下拉超过 80dp 松手触发 OnRefreshListener；滚到底部（自动加载或点击底部“加载更多”）触发 OnLoadMoreListener。
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView headerTv;
    private final TextView footerTv;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean autoLoadMore = true;
    /**
     * refreshing and loading act as locks: while set, refresh() or loadMore() return early, and
     * only the complete or failed methods below clear them.
     */
    private boolean refreshing;
    private boolean loading;
    /**
     * Y of the ACTION_DOWN that may start a pull; -1 means the current gesture cannot refresh.
     */
    private float downY = -1;

    public SingleLayoutListView(Context context) {
        this(context, null);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        headerTv = new TextView(context);
        headerTv.setGravity(Gravity.CENTER);
        headerTv.setPadding(pad, pad, pad, pad);
        headerTv.setText("正在刷新…");
        headerTv.setVisibility(GONE);
        // The header is not selectable, carries no data, and stays GONE until refresh() shows it.
        addHeaderView(headerTv, null, false);
        footerTv = new TextView(context);
        footerTv.setGravity(Gravity.CENTER);
        footerTv.setPadding(pad, pad, pad, pad);
        footerTv.setText("加载更多");
        // Tapping the footer is the manual path to loadMore(), and it is also the retry after
        // setLoadFailed(true).
        footerTv.setOnClickListener(v -> loadMore());
        addFooterView(footerTv, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // The footer is hidden as well, and loadMore also checks the flag, so neither a tap nor
        // auto-loading can load more.
        footerTv.setVisibility(canLoadMore ? VISIBLE : GONE);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerTv.setVisibility(GONE);
    }

    public void onLoadMoreComplete() {
        loading = false;
        footerTv.setText("加载更多");
    }

    /**
     * 加载失败：底部显示“加载失败，点击重试”。
     */
    public void setLoadFailed(boolean failed) {
        // Clears loading so the next footer tap or idle scroll can call loadMore again;
        // failed=false only restores the normal text.
        loading = false;
        footerTv.setText(failed ? "加载失败，点击重试" : "加载更多");
    }

    private void refresh() {
        if (refreshing || onRefreshListener == null || !canRefresh) {
            return;
        }
        refreshing = true;
        headerTv.setVisibility(VISIBLE);
        onRefreshListener.onRefresh();
    }

    private void loadMore() {
        // Also refused during a refresh, so a page load never overlaps a reload of the list.
        if (loading || refreshing || onLoadMoreListener == null || !canLoadMore) {
            return;
        }
        loading = true;
        footerTv.setText("正在加载…");
        onLoadMoreListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Position 0 is the header row, so a pull counts only when the list is at its top
                // at touch-down.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Only the distance between down and up counts, not the path in between. At
                // density 3 the threshold is 240px: down at 100 and up at 350 gives 250 and
                // refreshes.
                if (downY >= 0 && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
                    refresh();
                }
                downY = -1;
                break;
            default:
        }
        // Events always reach ListView too, so scrolling and item clicks work as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes header and footer, so the last position is the footer. The size check
        // needs at least one data row: with one header, one footer and no data, a count of 2 is
        // not greater than 2 and nothing loads.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadMore && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
