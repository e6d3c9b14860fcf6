package com.alipay.mobile.framework.service.common.impl;

import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.common.RpcService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mPaaS RPC service: each proxy's calls become JSON POSTs to the gateway (see
 * RpcInvocationHandler), with the interceptors registered here run around them.
 */
public class RpcServiceImpl implements RpcService {

    private final Map<Class<? extends Annotation>, RpcInterceptor> interceptors = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
                new RpcInvocationHandler(clazz));
    }

    @Override
    public RpcInvokeContext getRpcInvokeContext(Object proxy) {
        return ((RpcInvocationHandler) Proxy.getInvocationHandler(proxy)).getRpcInvokeContext();
    }

    /**
     * The interceptors a call runs through, by the annotation they are registered for.
     */
    public Map<Class<? extends Annotation>, RpcInterceptor> getInterceptors() {
        return interceptors;
    }

    @Override
    public void addRpcInterceptor(Class<? extends Annotation> clazz, RpcInterceptor interceptor) {
        interceptors.put(clazz, interceptor);
    }
}
