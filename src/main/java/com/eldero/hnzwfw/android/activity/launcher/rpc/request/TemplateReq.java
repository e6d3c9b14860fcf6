package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

public class TemplateReq extends RpcReqBody {
    /**
     * All four fields start as empty strings, so they are never null unless reassigned.
     */
    public String pageType ="";//页面类型
    public String userNo ="";//用户编码 (未登录可为空)
    public String creunitNo ="";//区域编码 (未登录可为空,如果不获取模板可为空)
    public String channel="";//渠道(android / ios)
}
