package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvokeContext;

import java.lang.annotation.Annotation;

/**
 * Stand-in for the mPaaS RPC service: makes RPC proxies of @OperationType interfaces and keeps the
 * interceptors that run around their calls.
 */
public interface RpcService {

    <T> T getRpcProxy(Class<T> clazz);

    RpcInvokeContext getRpcInvokeContext(Object proxy);

    void addRpcInterceptor(Class<? extends Annotation> clazz, RpcInterceptor interceptor);
}
