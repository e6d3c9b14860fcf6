/*
 * Callbacks an indicator receives: page-scroll events in the style of ViewPager's listener, plus
 * the list of title and indicator positions it draws from.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs;

import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 指示器，接收页面滚动回调和位置数据
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 接受到包含指示器和标题位置信息的数据列表
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
