package com.alipay.mobile.h5container.api;

/**
 * Stand-in for the mPaaS H5 container node (page, session or service) that plug-ins attach to.
 */
public interface H5CoreNode {
}
