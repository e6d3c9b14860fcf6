package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * 用户详情接口
 */
public interface RpcClientUserInfo {
    /*
    获取用户信息接口
     */
    @OperationType("yss.user.info")
    @SignCheck
    String getUserInfo(RpcWrapPostReq req);

    /*
    用户积分
     */
    @OperationType("yss.user.point")
    @SignCheck
    String getUserPoint(RpcWrapPostReq req);

    /*
    是否是高级用户
    * */
    @OperationType("yss.highLevel.judge")
    @SignCheck
    String highLevelJudge(RpcWrapPostReq req);
}
