/*
 * Lays out RecyclerView items in a fixed number of rows, filling one column at a time: item i goes
 * to row i % maxRows. Each row advances its own x, and the rows in a column stack by the heights
 * of that column's items. onLayoutChildren places every item and records totalWidth, which bounds
 * horizontal scrolling. Scrolling shifts the attached children, and the next layout recovers the
 * scroll offset from the first child's position.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * 一个完全不改变子View布局方式（如宽、高、内容）的自定义LayoutManager。
 * 它只负责将子View按行蛇形排列，并允许水平滚动。
 * xml中View的总宽度由内容决定。
 */
public class FixedSnakeLayout extends RecyclerView.LayoutManager {

    /**
     * 蛇形布局的行数
     */
    private int maxRows;

    /**
     * 同一行紧挨着的View的间距
     */
    private int columnSpacing = 0;

    /**
     * 同一列紧挨着的View的间距
     */
    private int rowSpacing = 0;

    /**
     * 当前布局所有子View的总宽度
     */
    private int totalWidth = 0;

    public FixedSnakeLayout(int rows) {
        // A rows value below 1 is raised to 1. Auto-measure lets a wrap_content RecyclerView size
        // itself from the laid-out children.
        this.maxRows = Math.max(1, rows);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollHorizontally() {
        // totalWidth stays 0 until the first layout, so nothing scrolls before then.
        return totalWidth > getWidth();
    }

    /**
     * 获取当前的水平滚动位置
     */
    private int getScrollX() {
        if (getChildCount() == 0) {
            return 0;
        }
        View firstChild = getChildAt(0);
        int left = getDecoratedLeft(firstChild);
        // The scroll offset is how far the first child sits left of the left padding; for example,
        // paddingLeft 16 with left -40 gives 56. A child at or right of the padding gives 0.
        return left < getPaddingLeft() ? getPaddingLeft() - left : 0;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            totalWidth = 0;
            return;
        }
        // The offset must be read before scrapping, because getChildCount is 0 afterwards and
        // getScrollX would return 0.
        int scrollX = getScrollX();
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        int currentX_Column[] = new int[maxRows];
        // Starting every row at paddingLeft - scrollX keeps the current scroll position across a
        // relayout.
        Arrays.fill(currentX_Column, getPaddingLeft() - scrollX);
        int totalRowLength[] = new int[maxRows];
        Arrays.fill(totalRowLength, 0);
        int currentRowY_Row = getPaddingTop();
        int currentRowIndex = 0;
        // Every item is added and laid out, not only the visible ones, so scrolling never needs to
        // fetch views.
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int measuredWidth = getDecoratedMeasuredWidth(view);
            int measuredHeight = getDecoratedMeasuredHeight(view);
            // With 2 rows, widths 100, 80 and 60, and no padding, spacing or scroll: item 0 spans
            // x 0–100 in row 0, item 1 spans x 0–80 below it, and item 2 spans x 100–160 back at
            // the top.
            int right = currentX_Column[currentRowIndex] + measuredWidth;
            int bottom = currentRowY_Row + measuredHeight;
            layoutDecorated(view, currentX_Column[currentRowIndex], currentRowY_Row, right, bottom);
            currentX_Column[currentRowIndex] = right + columnSpacing;
            // Adding scrollX back makes each row length independent of the current scroll
            // position.
            totalRowLength[currentRowIndex] = right + scrollX;
            if (currentRowIndex < maxRows - 1) {
                currentRowY_Row += measuredHeight + rowSpacing;
            } else {
                currentRowY_Row = getPaddingTop();
            }
            currentRowIndex++;
            if (currentRowIndex >= maxRows) {
                currentRowIndex = 0;
                currentRowY_Row = getPaddingTop();
            }
        }
        int maxWidth = 0;
        for (int length : totalRowLength) {
            if (length > maxWidth) {
                maxWidth = length;
            }
        }
        // The widest row plus the right padding; for example, rows 160 and 80 with paddingRight 16
        // give 176.
        totalWidth = maxWidth + getPaddingRight();
        String log = "Total width: " + totalWidth + ", Row lengths: " + Arrays.toString(totalRowLength);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        int currentScrollX = getScrollX();
        int viewWidth = getWidth();
        // dx is clamped so the offset stays within 0 to totalWidth - width. For example, with
        // totalWidth 500, width 300, current offset 150 and dx 100, the new offset 250 exceeds
        // 200, so dx becomes 50.
        int scrollableWidth = totalWidth - viewWidth;
        if (totalWidth <= viewWidth) {
            return 0;
        }
        int newScrollX = currentScrollX + dx;
        if (newScrollX < 0) {
            dx = -currentScrollX;
        } else if (newScrollX > scrollableWidth) {
            dx = scrollableWidth - currentScrollX;
        }
        if (dx != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                // Every attached child moves by -dx, and the returned dx tells the RecyclerView
                // how much was consumed.
                getChildAt(i).offsetLeftAndRight(-dx);
            }
        }
        return dx;
    }

    public void setColumnSpacing(int spacing) {
        // A negative value is clamped to 0. The spacing is used on the next onLayoutChildren,
        // since the setter does not request a layout itself.
        this.columnSpacing = Math.max(0, spacing);
    }

    public void setRowSpacing(int spacing) {
        // A negative value is clamped to 0, and the spacing likewise takes effect on the next
        // layout pass.
        this.rowSpacing = Math.max(0, spacing);
    }
}
