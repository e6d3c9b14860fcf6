package com.eldero.hnzwfw.android.activity.template.api.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 首页要闻返回信息
 */
public class NewsReq extends RpcReqBody {
}
