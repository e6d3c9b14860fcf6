/*
 * Declares the remote call for page template data, bound to its operation by @OperationType. It
 * takes a RpcWrapPostReq and returns the raw reply String.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * rpc：获取模板数据
 *
 */
public interface RpcClientFloor
{
    @OperationType("com.ifp.MC0011")
    @SignCheck
    public String getTemplateData(RpcWrapPostReq postReq);
}
