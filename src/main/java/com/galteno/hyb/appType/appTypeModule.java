/*
 * Pairs the AppTypeService interface with appTypeManager as its implementing module, both given by
 * fully qualified class name.
 */
package com.galteno.hyb.appType;

import com.galteno.baselib.module.kit.BaseModule;

/**
 * Binds AppTypeService to appTypeManager.
 */
public class appTypeModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return AppTypeService.class.getName();
    }

    @Override
    public String getModuleName() {
        return appTypeManager.class.getName();
    }
}
