/*
 * Module that binds the GovIdentityFaceService interface name to the implementation class named by
 * the string in getModuleName.
 */
package com.galteno.vendors.Identity;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.identityface.GovIdentityFaceService;

public class govIdentityService extends BaseModule {
    @Override
    public String getBindServiceName() {
        return GovIdentityFaceService.class.getName();
    }

    @Override
    public String getModuleName() {
        return "com.galteno.vendors.govidentityface.GovIdentityFaceServiceImpl";
    }
}
