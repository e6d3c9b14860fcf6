/*
 * Authorization code request carrying the login token and a url string.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * E证通获取授权码
 */
public class GetTraceCodeReq extends RpcReqBody {
    public String token;
    public String url;
}
