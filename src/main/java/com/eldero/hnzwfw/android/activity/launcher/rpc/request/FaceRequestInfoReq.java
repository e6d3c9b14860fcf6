package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 获取岳阳人脸识别参数
 * channel   必填/String  请求来源（IOS，android）
 * bizId     必填/String
 * scene     必填/String
 */
public class FaceRequestInfoReq extends RpcReqBody {

    /**
     * Per the class note, channel names the request source, such as IOS or android.
     */
    public String channel;
    public String bizId;
    public String scene;
}
