/*
 * User authorization info query carrying only the required authorizationId.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 用户授权信息查询接口
 * authorizationId 必填
 */
public class QueryInfoReq extends RpcReqBody {

    public String authorizationId;
}
