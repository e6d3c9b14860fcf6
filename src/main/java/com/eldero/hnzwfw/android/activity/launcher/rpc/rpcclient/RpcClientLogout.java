/*
 * Declares two remote calls, one that ends the user session and one that fetches an app version
 * description. Each takes a wrapped request and returns the raw reply String.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcClientLogout {
        @OperationType(value = "yss.user.logout")
        @SignCheck
        String appLogout(
                RpcWrapPostReq req
        );

        @OperationType(value = "yss.app.versionDesc")
        @SignCheck
        String appVersionDesc(
                RpcWrapPostReq req
        );
}
