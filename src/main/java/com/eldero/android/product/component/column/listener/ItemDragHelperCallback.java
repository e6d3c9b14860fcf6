/*
 * Drives ItemTouchHelper for dragging columns. Dragging is allowed in four directions in a grid
 * and only vertically otherwise, and swiping is off. A move is accepted only between items of one
 * view type, and only if a listener agrees.
 */
package com.eldero.android.product.component.column.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 栏目拖动排序：同类型条目之间拖动时交给 OnItemMoveListener（构造时传入的，或 RecyclerView 的 adapter）处理。
 * 长按拖动默认打开，setLongPressEnabled 可在编辑状态切换。
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    public interface OnItemMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }

    /**
     * Optional; when null, onMove falls back to the RecyclerView's adapter if that adapter
     * implements OnItemMoveListener.
     */
    private OnItemMoveListener mListener;
    private boolean mLongPressEnabled = true;

    public ItemDragHelperCallback() {
    }

    public ItemDragHelperCallback(OnItemMoveListener listener) {
        this.mListener = listener;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        mLongPressEnabled = longPressEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // For example, in a GridLayoutManager list a tile may move up, down, left or right; in a
        // LinearLayoutManager list it may move only up or down.
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never swap.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        OnItemMoveListener listener = mListener;
        if (listener == null && recyclerView.getAdapter() instanceof OnItemMoveListener) {
            listener = (OnItemMoveListener) recyclerView.getAdapter();
        }
        // The listener's return value tells ItemTouchHelper whether the move happened; with no
        // listener at all, nothing moves.
        return listener != null && listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
