/*
 * Module that binds TencentIdentityFaceService to TencentIdentityFaceManager. The implementation
 * is named by a string, so renaming that class needs a matching change here.
 */
package com.galteno.vendors.Identity;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.identityface.TencentIdentityFaceService;

public class tencentIdentityService extends BaseModule {
    @Override
    public String getBindServiceName() {
        return TencentIdentityFaceService.class.getName();
    }

    @Override
    public String getModuleName() {
        return "com.galteno.vendors.tencentidentityface.TencentIdentityFaceManager";
    }
}
