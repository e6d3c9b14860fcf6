/*
 * Declares RPC interceptors: Before handlers receive the request before it is sent, and After
 * handlers receive the response as a typed RpcResponse or raw JSONObject.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRequest;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcResponse;

/**
 * rpc拦截过滤
 * <p>
 * ===============================
 */

public interface IRpcFilter {
    interface Before {
        void handle(RpcRequest request);
    }

    interface After {
        void handle(RpcResponse response);

        void handle(JSONObject response);
    }
}
