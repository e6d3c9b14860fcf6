package com.alipay.mobile.h5container.service;

import com.alipay.mobile.framework.MicroApplication;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebula.config.H5PluginConfig;

import java.util.List;

/**
 * Stand-in for the mPaaS H5 service: keeps the registered plug-in configs, opens pages, and
 * dispatches a page's event to the plug-in that declared it.
 */
public interface H5Service {

    void addH5PluginConfigList(List<H5PluginConfig> configs);

    void startPage(MicroApplication app, H5Bundle bundle);

    /**
     * Hands the event to the plug-in of its page whose config names the action; false when none
     * takes it.
     */
    boolean sendEvent(H5Event event, H5BridgeContext context);
}
