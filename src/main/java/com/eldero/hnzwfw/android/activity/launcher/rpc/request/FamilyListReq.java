/*
 * Family list request body carrying just the login token.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 获取家庭版图信息接口
 */
public class FamilyListReq extends RpcReqBody {
    public String token;
}
