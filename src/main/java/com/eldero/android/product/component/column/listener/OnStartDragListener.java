/*
 * Lets a list hand over the ViewHolder whose drag should begin.
 */
package com.eldero.android.product.component.column.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 栏目开始拖动（编辑状态下按住条目）
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
