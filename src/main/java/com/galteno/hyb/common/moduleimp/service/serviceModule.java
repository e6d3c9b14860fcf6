/*
 * Pairs the ServiceHookService interface name with the serviceManager class in this package, so
 * the module kit can resolve that hook to this implementation.
 */
package com.galteno.hyb.common.moduleimp.service;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.hyb.waterbearservice.service.ServiceHookService;

public class serviceModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return ServiceHookService.class.getName();
    }

    @Override
    public String getModuleName() {
        return serviceManager.class.getName();
    }
}
