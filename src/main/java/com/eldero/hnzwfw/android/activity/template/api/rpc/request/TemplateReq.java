/*
 * Request body with four string fields that start as "", so any left unset are sent empty rather
 * than null.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 文件描述：新加载入口的request
 */
public class TemplateReq extends RpcReqBody {

    public String pageType = "";
    public String userNo = "";
    public String creunitNo = "";
    public String channel = "";

}
