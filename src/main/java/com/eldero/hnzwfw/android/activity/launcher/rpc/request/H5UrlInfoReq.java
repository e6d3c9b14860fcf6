package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/*
h5Url信息获取接口
 */
public class H5UrlInfoReq extends RpcReqBody {
}
