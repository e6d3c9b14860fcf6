/*
 * Pairs the NetworkService interface name with the networkManager class name for the module kit.
 */
package com.galteno.hyb.common.moduleimp.net;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.NetworkService;

public class networkModule  extends BaseModule {
    @Override
    public String getBindServiceName() {
        return NetworkService.class.getName();
    }

    @Override
    public String getModuleName() {
        return networkManager.class.getName();
    }
}
