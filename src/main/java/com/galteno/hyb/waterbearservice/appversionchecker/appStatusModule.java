/*
 * Registers this module with the module kit, binding it to AppStatusService by fully qualified
 * class name and naming it after appVersionChecker's class.
 */
package com.galteno.hyb.waterbearservice.appversionchecker;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.hyb.waterbearservice.service.AppStatusService;

public class appStatusModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return AppStatusService.class.getName();
    }

    @Override
    public String getModuleName() {
        return appVersionChecker.class.getName();
    }
}
