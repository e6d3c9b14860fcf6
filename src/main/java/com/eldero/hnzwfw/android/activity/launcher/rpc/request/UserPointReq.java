package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/*
获取用户积分信息接口
 */
public class UserPointReq extends RpcReqBody {

}
