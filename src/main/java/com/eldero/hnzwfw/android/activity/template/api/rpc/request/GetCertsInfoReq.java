/*
 * Request body extending the shared RPC body with one userType string.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 获取用户登录名下的证照信息
 */

public class GetCertsInfoReq extends RpcReqBody {

    public String userType;

}
