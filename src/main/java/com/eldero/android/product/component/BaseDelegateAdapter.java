/*
 * Generic vlayout DelegateAdapter base that keeps one item list and binds each item into a
 * BaseHolder. onCreateViewHolder asks the subclass for a layout id, inflates it, then asks the
 * subclass for the holder, in that order. notifyRefresh replaces the list and notifyMore appends
 * to it, and both redraw every row. A tap on a row hands that row's item and position to the
 * optional listener.
 */
package com.eldero.android.product.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.base.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<BaseHolder<T>> {
    protected List<T> mInfos;
    protected LayoutHelper mLayoutHelper;
    protected OnItemClickListener mOnItemClickListener = null;

    public BaseDelegateAdapter(LayoutHelper layoutHelper) {
        // Starts empty so getItemCount returns 0 before any data arrives.
        mInfos = new ArrayList<>();
        this.mLayoutHelper = layoutHelper;
    }

    public void notifyRefresh(List<T> infos) {
        // The caller's list object itself is kept, so a later notifyMore appends into it. Passing
        // null makes getItemCount and notifyMore throw NullPointerException.
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    public void notifyMore(List<T> infos) {
        mInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return getHolder(inflate, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.setData(mInfos.get(position), position);
        // The lambda captures the position passed at bind time. The size check skips the callback
        // once the list has been emptied.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null && mInfos.size() > 0) {
                mOnItemClickListener.onItemClick(mInfos.get(position), position);
            }
        });
    }

    public abstract BaseHolder<T> getHolder(View view, int viewType);


    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    public abstract int getLayoutId(int viewType);

    public List<T> getInfos() {
        return mInfos;
    }

    public T getItem(int position) {
        // Only a null list returns null; an out-of-range position still throws from get.
        return mInfos == null ? null : mInfos.get(position);
    }

    public static void releaseAllHolder(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            final View view = recyclerView.getChildAt(i);
            recyclerView.getChildViewHolder(view);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
