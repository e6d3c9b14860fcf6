/*
 * Fired by LoadMoreRecyclerView when its last data item becomes visible.
 */
package net.quamebex.android.datasdk.myview.recycleview;

public interface LoadMoreListener {
    void onLoadMore();
}
