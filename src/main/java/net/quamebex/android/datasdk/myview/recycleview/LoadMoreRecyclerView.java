/*
 * Wraps any adapter it is given, so an optional footer view follows the data items and each data
 * item reports clicks to an AdapterView-style listener. After each scroll it checks whether the
 * last data item is visible. If so, it marks itself loading and calls the LoadMoreListener once.
 * The caller ends each load with loadMoreComplete, loadMoreEnd or refreshComplete, which clear the
 * flag and update the footer when it is a LoadingMoreFooter. After loadMoreEnd, no load starts
 * until loadMoreComplete is called.
 */
package net.quamebex.android.datasdk.myview.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带底部加载更多和条目点击的RecyclerView
 */
public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * This view type is reserved for the footer, so inner adapters must not use Integer.MIN_VALUE
     * as one of their own types.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private View footView;
    private LoadMoreListener loadMoreListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean isLoading;
    private boolean noMore;
    private WrapAdapter wrapAdapter;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void addFootView(View view) {
        footView = view;
        // The footer adds or removes one item from getItemCount, so the wrapper must be refreshed.
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the old wrapper from its inner adapter, so that changes in the old adapter no
        // longer refresh a wrapper that is no longer shown.
        if (wrapAdapter != null) wrapAdapter.inner.unregisterAdapterDataObserver(wrapAdapter.observer);
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void loadMoreComplete() {
        isLoading = false;
        noMore = false;
        setFooterState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void loadMoreEnd() {
        isLoading = false;
        noMore = true;
        setFooterState(LoadingMoreFooter.STATE_NO_MORE);
    }

    public void refreshComplete() {
        isLoading = false;
        // A "no more" footer left by loadMoreEnd stays in place.
        if (!noMore) setFooterState(LoadingMoreFooter.STATE_COMPLETE);
    }

    private void setFooterState(int state) {
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(state);
        }
    }

    /**
     * 滑到最后一条时加载下一页
     */
    private void checkLoadMore() {
        if (loadMoreListener == null || isLoading || noMore || wrapAdapter == null) return;
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        int inner = wrapAdapter.inner.getItemCount();
        // Triggers once the last visible position reaches the last data item: with 10 data items,
        // position 9 or the footer at 10 qualifies. An empty list never triggers. isLoading is set
        // before the callback, so later scrolls cannot call it again until a completion method
        // clears the flag.
        if (inner > 0 && last >= inner - 1) {
            isLoading = true;
            setFooterState(LoadingMoreFooter.STATE_LOADING);
            loadMoreListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private AdapterDataObserver observer;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Every kind of inner change is forwarded as a full refresh, so the wrapper's count
            // and footer position are recomputed.
            inner.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the inner data can only be the footer, since getItemCount adds at
            // most one.
            if (position >= inner.getItemCount()) return TYPE_FOOTER;
            return inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // A view can have only one parent, so the single footer view is detached from its
                // previous parent before a new holder wraps it.
                if (footView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footView.getParent()).removeView(footView);
                }
                return new ViewHolder(footView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // The footer gets no binding and no click listener.
            if (position >= inner.getItemCount()) return;
            inner.onBindViewHolder(holder, position);
            // The position is read at click time, so it stays right after items move without a
            // rebind. The AdapterView argument is always null.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos != NO_POSITION) {
                        onItemClickListener.onItemClick(null, v, pos, holder.getItemId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footView == null ? 0 : 1);
        }
    }
}
