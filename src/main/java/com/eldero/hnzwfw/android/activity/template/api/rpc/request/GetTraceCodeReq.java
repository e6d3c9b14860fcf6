/*
 * Request body adding token and url strings to the shared RPC body.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 返回追溯码信息
 */
public class GetTraceCodeReq extends RpcReqBody  {

    public String token;
    public String url;
}
