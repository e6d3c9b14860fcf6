package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 授权惠证通身份证实名认证接口
 * userId 必填/String  用户名称
 * orderNo 必填/String  用户身份证信息
 */
public class OpenHuiyanFaceReq extends RpcReqBody {

    /**
     * The class note marks both fields as required; neither has a default value.
     */
    public String userId;
    public String orderNo;
}
