/*
 * Wraps one RpcRequest in the public field _requestBody, which stays null until assigned.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

public class RpcWrapPostReq {
    public RpcRequest _requestBody;
}
