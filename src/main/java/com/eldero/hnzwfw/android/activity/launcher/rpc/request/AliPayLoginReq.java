/*
 * Alipay login request body carrying only the code field, unset until assigned.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 支付宝登录请求接口
 */
public class AliPayLoginReq extends RpcReqBody {
    public String code;
}
