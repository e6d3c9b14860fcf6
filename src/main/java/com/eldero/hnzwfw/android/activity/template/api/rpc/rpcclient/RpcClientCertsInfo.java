/*
 * Declares the remote call that fetches a user's certificates. The request goes in a
 * RpcWrapPostReq, and the reply comes back as an unparsed String.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * 获取用户证照信息
 *
 */
public interface RpcClientCertsInfo
{
    @OperationType("yss.user.certsInfo")
    @SignCheck
    public String getCertsInfo(RpcWrapPostReq postReq);
}
