package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs;

/**
 * 一般用帧布局实现TitleView，里面包含：
 * 1.一段文本。
 * 2.刷新颜色和大小的效果
 */
public interface IPagerTitleView {
    /**
     * 被选中
     *
     * @param index      当前位置
     * @param totalCount 总数量
     */
    void onSelected(int index, int totalCount);

    /**
     * 未被选中
     * @param index      当前位置
     * @param totalCount 总数量
     */
    void onDeselected(int index, int totalCount);

    /**
     * 进入时的回调
     *
     * @param index 当前位置
     * @param totalCount 总数量
     * @param enterPercent 进入的百分比
     * @param leftToRight 方向为从左到右，否则为从右到左
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /**
     * 离开时的回调
     *
     * @param index 当前位置
     * @param totalCount 总数量
     * @param leavePercent 离开的百分比
     * @param leftToRight 方向为从左到右，否则为从右到左
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
