/*
 * Module that binds the FireBearService interface name to fireBearManager through a fully
 * qualified class-name string.
 */
package com.galteno.vendors;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.FireBearService;

public class fireBearService extends BaseModule {
    @Override
    public String getBindServiceName() {
        return FireBearService.class.getName();
    }

    @Override
    public String getModuleName() {
        return "com.galteno.vendor.firebear.fireBearManager";
    }
}
