/*
 * Request body adding token and authLevel strings to the shared RPC body.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 文件描述：登录成功请求Token
 */
public class GetAuthToken extends RpcReqBody {

    public String token;

    public String authLevel;

}
