package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * 获取app更新信息
 */
public interface RpcClientUpdate {
    /**
     * Marked for signature checking; the reply comes back as an unparsed string.
     */
    @OperationType("yss.app.versionCheck")
    @SignCheck
    String getUpdate(RpcWrapPostReq req);
}
