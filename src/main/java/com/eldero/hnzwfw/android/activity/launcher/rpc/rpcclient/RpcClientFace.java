/*
 * Declares two remote face recognition calls, one that requests a task and one that queries a
 * result. Each takes a wrapped request and returns the raw reply String.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcClientFace {
    /**
     * 获取人脸识别任务
     */
    @OperationType(value = "yss.user.faceRequest")
    @SignCheck
    String faceReq(
            RpcWrapPostReq req
    );

    /**
     * 获取人脸识别结果
     */
    @OperationType(value = "yss.user.faceQuery")
    @SignCheck
    String getFaceCheckResult(
            RpcWrapPostReq req
    );
}
