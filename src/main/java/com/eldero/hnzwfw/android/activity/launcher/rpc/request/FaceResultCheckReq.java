/*
 * Face recognition result check request carrying only certifyId, which the class note marks
 * required.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 岳阳人脸识别结果检查
 * certifyId 必填/String  认证id
 */
public class FaceResultCheckReq extends RpcReqBody {

    public String certifyId;
}
