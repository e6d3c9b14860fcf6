package com.mpaas.mgs.adapter.api;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;

/**
 * Stand-in for the mPaaS gateway adapter: hands out RPC proxies of the host's RpcService.
 */
public class MPRpc {

    public <T> T getRpcProxy(Class<T> clazz) {
        RpcService service = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        return service.getRpcProxy(clazz);
    }
}
