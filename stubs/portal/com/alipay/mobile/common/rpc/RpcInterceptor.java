package com.alipay.mobile.common.rpc;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for the mPaaS RPC interceptor: runs before the gateway call (false stops the call and
 * returns retValue's content), after it with the answer bytes, and on an RpcException (false
 * swallows the exception).
 */
public interface RpcInterceptor {

    boolean preHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRawValue, Class<?> clazz, Method method,
                      Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> extParams) throws RpcException;

    boolean postHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRawValue, Class<?> clazz, Method method,
                       Object[] args, Annotation annotation) throws RpcException;

    boolean exceptionHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRawValue, Class<?> clazz, Method method,
                            Object[] args, RpcException exception, Annotation annotation) throws RpcException;
}
