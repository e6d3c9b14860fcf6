/*
 * Request for the document camera authorization code, carrying only the login token.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 获取高拍仪授权码
 *        token  登录token
 */
public class HighColorCodeReq extends RpcReqBody {
    public String token;

}
