/*
 * Module that binds the NcidasService interface name to NcidasManager, given as a class-name
 * string. VendorsApp registers it first.
 */
package com.galteno.vendors;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.NcidasService;

public class cyberIdentityService extends BaseModule {
    @Override
    public String getBindServiceName() {
        return NcidasService.class.getName();
    }

    @Override
    public String getModuleName() {
        return "com.galteno.vendor.cyberIdentity.NcidasManager";
    }
}
