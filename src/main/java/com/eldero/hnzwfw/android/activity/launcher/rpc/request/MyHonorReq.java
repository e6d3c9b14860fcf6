package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 *获取荣誉列表
 */
public class MyHonorReq extends RpcReqBody {
    //这里最好也将所有的参数写在这里，而不是加在后面
}
