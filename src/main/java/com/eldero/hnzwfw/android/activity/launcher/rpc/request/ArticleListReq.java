package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 资讯内容获取
 * String channel  资讯栏目  [必填]
 * String pageSize 每页显示条数  [选填]
 * String page     当前页  [选填]
 */
public class ArticleListReq extends RpcReqBody {

    public String channel;
    /**
     * pageSize and page are strings, not numbers; per the class note both are optional.
     */
    public String pageSize;
    public String page;
}
