/*
 * Declares the remote call that loads the honors list; it takes a wrapped request and returns the
 * raw reply String for the caller to parse.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcClientMyHonor {

    /**
     * 我的荣誉
     */
    @OperationType(value = "yss.honor.main")
    @SignCheck
    String myHonorData(
            RpcWrapPostReq req
    );


}
