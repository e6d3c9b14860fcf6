/*
 * Module that binds the AliPayIdentityFaceService interface name to AliPayIdentityFaceServiceImpl,
 * which is given as a fully qualified class-name string.
 */
package com.galteno.vendors.Identity;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.identityface.AliPayIdentityFaceService;

public class alipayIdentityService extends BaseModule {

    @Override
    public String getBindServiceName() {
        return AliPayIdentityFaceService.class.getName();
    }

    @Override
    public String getModuleName() {
        return "com.galteno.vendors.alipayidentityface.AliPayIdentityFaceServiceImpl";
    }
}
