/*
 * Registers scanManager with the module kit as the implementation behind ScanService, with both
 * named by fully qualified class name.
 */
package com.galteno.hyb.waterbearservice.scan;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.hyb.waterbearservice.service.ScanService;

/**
 * Binds ScanService to scanManager.
 */
public class scanModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return ScanService.class.getName();
    }

    @Override
    public String getModuleName() {
        return scanManager.class.getName();
    }
}
