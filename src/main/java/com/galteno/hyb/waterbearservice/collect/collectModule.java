/*
 * Reports the CollectService interface name as its bound service and the collectManager class name
 * as its module name.
 */
package com.galteno.hyb.waterbearservice.collect;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.CollectService;

public class collectModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return CollectService.class.getName();

    }

    @Override
    public String getModuleName() {
        return collectManager.class.getName();
    }
}
