/*
 * Registers waterbearContainerManager with the module kit as the implementation behind
 * WaterBearContainerService, with both named by fully qualified class name.
 */
package com.galteno.hyb.waterbearservice.floor;

import com.galteno.baselib.module.kit.BaseModule;

/**
 * Binds WaterBearContainerService to waterbearContainerManager.
 */
public class waterbearContainerModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return WaterBearContainerService.class.getName();
    }

    @Override
    public String getModuleName() {
        return waterbearContainerManager.class.getName();
    }
}
