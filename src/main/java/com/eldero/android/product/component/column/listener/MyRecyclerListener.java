/*
 * Groups two callback interfaces: one for a click on an item's view with its position, and one for
 * a move from one position to another.
 */
package com.eldero.android.product.component.column.listener;

import android.view.View;

/**
 * 栏目列表的点击与移动回调。
 */
public class MyRecyclerListener {

    public interface ItemClickListener {
        void OnItemClickListener(View view, int position);
    }

    public interface MoveListener {
        void OnItemMovedListener(int fromPosition, int toPosition);
    }
}
