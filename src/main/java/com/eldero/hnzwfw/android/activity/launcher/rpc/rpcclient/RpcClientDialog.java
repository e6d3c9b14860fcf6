/*
 * Declares four remote calls: unread message count, authorization info query, and two
 * authorization agreement variants. Each takes a wrapped request, carries SignCheck, and returns
 * the raw reply String. The two agreement methods differ only in operation name, so calling one in
 * place of the other reaches a different server operation.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcClientDialog {

    /**
     * 获取消息未读数
     */
    @OperationType(value = "yss.message.unread")
    @SignCheck
    String getMessageUnread(
            RpcWrapPostReq req
    );

    /**
     * 获取授信信息
     */
    @OperationType(value = "yss.authorization.queryInfo")
    @SignCheck
    String getQueryInfo(
            RpcWrapPostReq req
    );

    /**
     * 登录/关联用户授信
     */
    @OperationType(value = "yss.user.authCodeAgree1")
    @SignCheck
    String authCodeAgree1(
            RpcWrapPostReq req
    );

    /**
     * 登录用户授信
     */
    @OperationType(value = "yss.user.authCodeAgree")
    @SignCheck
    String authCodeAgree(
            RpcWrapPostReq req
    );

}
