package com.alipay.mobile.common.rpc.util;

import com.alipay.mobile.framework.service.annotation.OperationType;

import java.lang.reflect.Method;

/**
 * Stand-in for the mPaaS RPC helper: the operation type an RPC client method is annotated with.
 */
public class RpcInvokerUtil {

    public static String getOperationTypeValue(Method method, Object[] args) {
        OperationType type = method.getAnnotation(OperationType.class);
        return type == null ? "" : type.value();
    }
}
