package com.eldero.hnzwfw.android.activity.common.api.magicindicator.abs;

/**
 * 对应ViewPager的OnPageChangeListener
 */
public interface IPagerNavigator {

    /**
     * @param position 滚动到的页面位置
     * @param positionOffset 当前页面偏移的百分比
     * @param positionOffsetPixels 当前页面偏移的像素位置
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Receives the newly selected page index.
     */
    void onPageSelected(int position);

    /**
     * @param state ScrollState中定义的3种状态之一
     */
    void onPageScrollStateChanged(int state);

    /**
     * Whatever onAttachToMagicIndicator sets up should be released in onDetachFromMagicIndicator.
     */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /**
     * 数据变化后，通知Navigator，让它来改变UI
     */
    void notifyDataSetChanged();
}
