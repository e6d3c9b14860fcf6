package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs;

/**
 * 可获取丰富位置的IPagerTitleView
 * 可知道文字真实矩形大小，这样可制作矩形范围内的效果
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    /**
     * 文字任务矩形的left位置，align center
     */
    int getContentLeft();

    /**
     * 文字任务矩形的top位置，align center
     */
    int getContentTop();

    /**
     * 文字任务矩形的right位置，align center
     */
    int getContentRight();

    /**
     * 文字任务矩形的bottom位置，align center
     */
    int getContentBottom();
}
