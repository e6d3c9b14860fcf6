/*
 * A ViewHolder that caches view lookups by id, so rebinding a recycled holder skips repeated tree
 * searches.
 */
package com.galteno.baselib.widget.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder, 缓存 findViewById 结果
 */
public class QUIAdapterHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public QUIAdapterHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, so that id is searched again on each call.
            views.put(id, view);
        }
        // This is an unchecked cast: if the caller's expected type does not match the real view, a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }
}
