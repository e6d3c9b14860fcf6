package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * This single operation sits under yss.legal, like getLegalAuthToken in RpcClientLogin.
 */
public interface RpcClientIdentity {

    /**
    * 身份信息查询
     */
    @OperationType(value = "yss.legal.personinfo")
    @SignCheck
    String getPersonInfo(
            RpcWrapPostReq req
    );


}
