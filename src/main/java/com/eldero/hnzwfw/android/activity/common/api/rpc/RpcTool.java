/*
 * Wraps a single RpcImpl shared by the whole process. Clients, filters and requests given here go
 * straight to that instance, so all callers share the same operation types, interceptors and
 * thread pool. The rpc methods return at once and report through callbacks on the main thread,
 * while doRpc blocks the calling thread and returns the raw response string.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRespBody;

/**
 * 功能：网络请求
 * <p>
 * ===============================
 */

public final class RpcTool {
    private static final String TAG = "RpcTool";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile RpcTool rpcTool;
    /**
     * Static but assigned in the constructor, which getInstance runs once, so it holds the single
     * RpcImpl.
     */
    private static RpcImpl rpcImpl;

    private RpcTool() {
        rpcImpl = new RpcImpl();
    }

    public static RpcTool getInstance() {
        if (rpcTool == null) {
            synchronized (RpcTool.class) {
                if (rpcTool == null) {
                    rpcTool = new RpcTool();
                }
            }
        }
        return rpcTool;
    }

    public void addRpcClient(Class clazz) {
        rpcImpl.addRpcClient(clazz);
    }

    public void addFilter(IRpcFilter.Before request) {
        if (request != null) {
            rpcImpl.addFilter(request);
        }
    }

    public void addFilter(IRpcFilter.After response) {
        if (response != null) {
            rpcImpl.addFilter(response);
        }
    }

    public void removeFilter(IRpcFilter.Before request) {
        if (request != null) {
            rpcImpl.removeFilter(request);
        }
    }

    public int getMethodNum() {
        return rpcImpl.getMethodNum();
    }

    public void removeFilter(IRpcFilter.After response) {
        if (response != null) {
            rpcImpl.removeFilter(response);
        }
    }

    public void rpc(String operationType, RpcReqBody reqBody, RpcRespBody respBody, IRpcCallback rpcCallback) {
        if (rpcImpl != null) rpcImpl.rpc(operationType, reqBody, respBody, rpcCallback);
    }

    public void rpc(String operationType, RpcReqBody reqBody, IRpcCallback rpcCallback) {
        if (rpcImpl != null) rpcImpl.rpc(operationType, reqBody, rpcCallback);
    }

    /**
     * Runs on the caller's thread and returns null when reqBody is null, the operation type is
     * unknown, or the call fails. Failures are also reported to the callback.
     */
    public String doRpc(String operationType, RpcReqBody reqBody, IRpcCallback rpcCallback) {
        if (rpcImpl != null) return rpcImpl.doRpc(operationType, reqBody, rpcCallback);
        return null;
    }
}
