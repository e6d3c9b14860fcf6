package com.alipay.mobile.h5container.api;

/**
 * Stand-in for the mPaaS plug-in base: onPrepare declares the actions, onInitialize gives the node
 * (the page) and handleEvent answers one event.
 */
public class H5SimplePlugin {

    public void onInitialize(H5CoreNode node) {
    }

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public void onRelease() {
    }
}
