/*
 * Adapter base for mixed rows: the subclass's getMultipleView picks each position's view type,
 * which RecyclerView then passes to onCreateViewHolderEvent.
 */
package com.eldero.hnzwfw.android.activity.common.api.base.adapter;

/**
 * 多种条目的列表适配器：getMultipleView 给出每个位置的view类型
 */
public abstract class MultipleRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public abstract int getMultipleView(int position);

    @Override
    public int getItemViewType(int position) {
        return getMultipleView(position);
    }
}
