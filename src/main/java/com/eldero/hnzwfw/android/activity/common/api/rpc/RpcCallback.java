/*
 * Gives IRpcCallback empty defaults, so a subclass overrides only the callbacks it needs, and any
 * result it does not override is dropped.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcResponse;

/**
 * rpc 回调
 * ===============================
 */
public class RpcCallback implements IRpcCallback {
    @Override
    public void onSuccess(RpcResponse response) {
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onFailure(RpcError error) {
    }
}
