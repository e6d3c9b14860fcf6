package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 获取高拍仪授权码
 *        token  登录token
 *        userType = person[必填]  人或社会组织    person为个人,organization为社会组织
 *        uscc[必填]   统一社会信用代码
 */
public class HightCodeReq extends RpcReqBody {
    public String token;
    /**
     * Per the class note, "person" means an individual and "organization" a social organization.
     */
    public String userType;
    public String uscc;
    public String appPlatform;
}
