package com.eldero.hnzwfw.android.activity.common.api.rpc;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcResponse;

/**
 * rpc访问回调
 * <p>
 * ===============================
 */

public interface IRpcCallback {
    /**
     * 成功回调，不提供错误码
     *
     * @param response 统一返回数据
     */
    void onSuccess(RpcResponse response);

    /**
     * 回调，返回原始数据
     *
     * @param response 原始返回数据
     */
    void onSuccess(JSONObject response);

    /**
     * Called with the error code and message; RpcImpl posts this to the main thread.
     */
    void onFailure(RpcError error);
}
