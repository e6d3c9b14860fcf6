/*
 * Declares two remote news calls, a news list and life messages. Each takes a RpcWrapPostReq and
 * returns the raw reply String.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcNewsClient {
    //资讯接口
    @OperationType("yss.news.list")
    @SignCheck
    public String getNewsList(RpcWrapPostReq postReq);

    //资讯接口
    @OperationType("yss.life.msgs")
    @SignCheck
    public String getNewInfo(RpcWrapPostReq postReq);

}
