/*
 * ViewHolder that inflates a row layout without attaching it to the parent, as RecyclerView
 * requires, and remembers each child view it looks up by id so repeated getView calls skip
 * findViewById.
 */
package com.eldero.hnzwfw.android.activity.common.api.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：按id缓存查找过的子view
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public static CommonViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A null result is stored but reads back as a miss, so an id absent from the layout is
            // searched for again on every call.
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 给子view打标签
     */
    public CommonViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        if (view != null) {
            view.setTag(tag);
        }
        return this;
    }
}
