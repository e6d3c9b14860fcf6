/*
 * Paging request body; pageSize and curPage default to zero, and type defaults to 0.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 头条滚动信息
 */
public class TitleNewReq extends RpcReqBody {

    public int pageSize;
    public int curPage;
    public int type = 0;//1首页0专题

}
