/*
 * Module that binds the UnionPayService interface name to YunshanfuLoginManager by class-name
 * string, so loginWithAppId on that interface runs through that manager.
 */
package com.galteno.vendors;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.UnionPayService;

public class yunshanfuLoginService extends BaseModule {

    @Override
    public String getBindServiceName() {
        return UnionPayService.class.getName();
    }

    @Override
    public String getModuleName() {
        return "com.galteno.vendor.yunshanfu.YunshanfuLoginManager";
    }

}
