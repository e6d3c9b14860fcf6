/*
 * A contract for sending an RPC by operation type with a request body and a callback, optionally
 * with a response body. It also adds and removes before and after filters, registers client
 * classes and reports a method count.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRespBody;

/**
 * rpc 请求接口（RpcImpl 实现）
 */
public interface IRpc {
    void rpc(String operationType, RpcReqBody reqBody, RpcRespBody respBody, IRpcCallback callback);

    void rpc(String operationType, RpcReqBody reqBody, IRpcCallback callback);

    void addFilter(IRpcFilter.Before request);

    void addFilter(IRpcFilter.After response);

    void removeFilter(IRpcFilter.Before request);

    void removeFilter(IRpcFilter.After response);

    void addRpcClient(Class rpcClient);

    int getMethodNum();
}
