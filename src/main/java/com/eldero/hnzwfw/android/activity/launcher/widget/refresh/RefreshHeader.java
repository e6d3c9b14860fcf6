package com.eldero.hnzwfw.android.activity.launcher.widget.refresh;

/**
 * Contract for pull-to-refresh headers. The implementations return type 0 or 1.
 */
public interface RefreshHeader {

    public int getType();

    public int getSurpriseDistance();

    public int getRefreshDragDistance();

    /**
     * The fixed header adds this offset to its drag distance; the other header ignores it.
     */
    void setOffsetTop(int enlargeOffset);

    int getOffsetTop();

    /**
     * dragHeight / maxDragHeight
     * 每次滑动都触发，松手也触发
     *
     * @param current    从零开始的变动值
     * @param last       上次的变动值
     * @param isDragging 是否处于拖动中 true拖动中，false松手触发自动滑动气场调用
     */
    void onPositionChange(float current, float last, float invokeCount, boolean isDragging,
                          RefreshLayout.State mStatus);

    void pull();

    void refreshing();

    void complete();

    /**
     * 关闭下拉刷新
     */
    void reset();
}
