/*
 * Real-name identity verification request carrying the login token and the authorization code,
 * both set by the caller.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 授权惠证通身份证实名认证接口
 *              token  登录token
 *              authCode  授权码
 */
public class OpenhuiyansdkReq extends RpcReqBody {
    public String token;
    public String authCode;
}
