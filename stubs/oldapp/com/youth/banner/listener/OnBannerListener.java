/*
 * Stand-in for the Banner 1.4 library (com.youth.banner:banner 1.4.x, not served): click listener.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
