/*
 * Route-registered provider that hands out a new PlatformServiceImpl on each getPlatformService
 * call; its init does no work.
 */
package com.galteno.platform;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galteno.common.provider.IPlatformProvider;
import com.galteno.common.service.IPlatformService;

@Route(path = "/platform/util")
public class PlatformProvider implements IPlatformProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public IPlatformService getPlatformService() {
        // Each call builds a new service object, but all of them act on the same PlatformManage
        // singleton.
        return new PlatformServiceImpl();
    }
}
