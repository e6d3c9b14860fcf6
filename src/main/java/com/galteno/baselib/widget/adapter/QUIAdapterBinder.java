/*
 * Handles one kind of row for QUIRecyclerAdapter. Binders are tried in the order they were added,
 * and the first whose accept returns true handles the item, so accept runs on every lookup.
 */
package com.galteno.baselib.widget.adapter;

import android.content.Context;

import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;

/**
 * 一类数据的视图绑定器: accept 判断是否由它显示, getBinderContentView 给出布局, bindDataToView 绑定数据
 */
public interface QUIAdapterBinder {
    int getBinderContentView();

    boolean accept(int position, Object item);

    void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent);
}
