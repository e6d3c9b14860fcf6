package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * 获取h5的配置信息
 */
public interface RpcClientUrlInfo {
    /**
     * Marked for signature checking; the reply comes back as an unparsed string.
     */
    @OperationType("yss.ele.list")
    @SignCheck
    String h5UrlInfo(RpcWrapPostReq req);
}
