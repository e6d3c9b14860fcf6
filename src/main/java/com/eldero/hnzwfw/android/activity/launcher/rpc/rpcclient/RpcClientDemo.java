/*
 * Declares one remote test call whose parameter is an OnecodeNoauthHnylLoginPostReq instead of the
 * RpcWrapPostReq that the other clients here take. The OperationType value selects the operation,
 * and the reply comes back as a String.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.OnecodeNoauthHnylLoginPostReq;

public interface RpcClientDemo {
    /**
     * 获取服务器端测试数据
     *
     * @param rpcWrapPostReq RPC请求
     * @return 服务器端RPC返回参数
     */
    @OperationType("com.ifp.UR0010")
    @SignCheck
    public String testRpc(
            OnecodeNoauthHnylLoginPostReq rpcWrapPostReq
    );
}
