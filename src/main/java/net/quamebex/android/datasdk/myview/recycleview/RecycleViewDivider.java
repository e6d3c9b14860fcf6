/*
 * Reserves a band of dividerHeight pixels after each item and fills it with dividerColor. For
 * HORIZONTAL the band lies below the item and spans the parent's width inside its padding. For any
 * other orientation it lies to the item's right and spans the height. The last footerCount adapter
 * positions get no band, and neither do items without an adapter position or lists without an
 * adapter.
 */
package net.quamebex.android.datasdk.myview.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线；HORIZONTAL 为条目之间的横线，最后footerCount个条目不画
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int footerCount;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    private boolean skip(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // With 10 items and footerCount 1, positions 0 to 8 get a divider and position 9 does not.
        // A negative position, which getChildAdapterPosition gives for an item no longer in the
        // adapter, is skipped.
        return adapter == null || position < 0 || position >= adapter.getItemCount() - footerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (skip(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(child, parent)) continue;
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // getBottom ignores translationY, so a band is drawn at the child's laid-out edge
                // rather than following it while it animates.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
