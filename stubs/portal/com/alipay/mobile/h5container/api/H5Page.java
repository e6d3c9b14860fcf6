package com.alipay.mobile.h5container.api;

import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * Stand-in for the mPaaS H5 page node.
 */
public interface H5Page extends H5CoreNode {

    H5TitleView getH5TitleBar();
}
