package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * 人脸
 */
public interface RpcClientBs {
    /**
     * 打开 huiyan SDK
     */
    @OperationType("pub.huiyan.sdk")
    @SignCheck
    public String openHuiyanSdk(
            RpcWrapPostReq req
    );

    /**
     * 打开 huiyan 人脸
     */
    @OperationType("pub.huiyan.face")
    @SignCheck
    public String openHuiyanFace(
            RpcWrapPostReq req
    );

    /**
     * 获取部门信息
     */
    @OperationType("yss.department.subject")
    @SignCheck
    public String getData(
            RpcWrapPostReq req
    );

}
