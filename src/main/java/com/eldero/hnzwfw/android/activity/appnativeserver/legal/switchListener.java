/*
 * Called once with the enterprise credit code and name now stored.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.legal;

/**
 * 切换企业后的回调
 */
public interface switchListener {
    void OnSwitch(String uscc, String name);
}
