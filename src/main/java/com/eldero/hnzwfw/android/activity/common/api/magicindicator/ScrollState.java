/*
 * Constants for the three scroll states passed to onPageScrollStateChanged.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator;

/**
 * 类似ViewPager的ScrollState，在滚动过程中的3种状态
 */
public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
