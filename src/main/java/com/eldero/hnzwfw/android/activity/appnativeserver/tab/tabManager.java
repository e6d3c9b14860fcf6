/*
 * Exposes the fixed bottom-tab count of five as a constant and an accessor.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.tab;

/**
 * 首页底部tab：MainActivity 固定5个tab（服务端下发的tab数不为5时不用）
 */
public class tabManager {
    public static final int TAB_COUNT = 5;

    public int count() {
        return TAB_COUNT;
    }
}
