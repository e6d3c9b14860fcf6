/*
 * get keeps a SparseArray of looked-up children in the view's tag, so that tag must not be used
 * for anything else. The first call for an id runs findViewById, and later calls return the cached
 * child.
 */
package com.eldero.android.product.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 条目里的控件缓存：同一个 convertView 的控件只 findViewById 一次（存在 view 的 tag 里）。
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
