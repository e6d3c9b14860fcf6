package com.alipay.mobile.h5container.api;

/**
 * Stand-in for the mPaaS H5 page life-cycle listener.
 */
public interface H5Listener {

    void onPageCreated(H5Page page);

    void onPageDestroyed(H5Page page);
}
