/*
 * Adds fixed pixel gaps between RecyclerView items. Each item except the last gets rightSpace on
 * its right, and each item except the first gets topSpace above it.
 */
package com.eldero.hnzwfw.android.activity.template.api.grid.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距：每个条目右边留 rightSpace 像素、上边留 topSpace 像素（第一个条目除外）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int rightSpace;
    private final int topSpace;

    public SpaceItemDecoration(int rightSpace, int topSpace) {
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, last is 0, so position 0 gets no right gap.
        int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
        // With 4 items, positions 0–2 get rightSpace and position 3 gets 0.
        outRect.right = position == last ? 0 : rightSpace;
        outRect.top = position == 0 ? 0 : topSpace;
    }
}
