package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 获取资讯栏目列表
 */
public class ArticleChannelsReq extends RpcReqBody {

}
