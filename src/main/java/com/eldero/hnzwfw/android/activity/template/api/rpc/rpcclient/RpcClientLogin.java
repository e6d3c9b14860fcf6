/*
 * Declares remote calls for login and identity checks: password login, SMS code request and SMS
 * login, trace code, number and name lookup, face check URL and result, auth token and a further
 * verify call. Each method is bound to a remote operation by its @OperationType value and carries
 * @SignCheck. Each takes a RpcWrapPostReq and returns the reply as a raw String.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcClientLogin {
    /**
     * The .v2 suffix is part of the operation name and has to match the remote operation exactly.
     */
    @OperationType("yss.user.loginPwd.v2")
    @SignCheck
    public String login(RpcWrapPostReq postReq);

    @OperationType("yss.stat.getTraceCode")
    @SignCheck
    public String getTraceCode(RpcWrapPostReq postReq);

    @OperationType("com.szhn.UR0069")
    @SignCheck
    public String getCertnoAndName(RpcWrapPostReq postReq);

    // 获取人脸识别的url
    @OperationType("com.ifp.UR0066")
    @SignCheck
    public String getFaceRequestInfo(RpcWrapPostReq postReq);

    // 获取人脸识别结果
    @OperationType("com.ifp.UR0067")
    @SignCheck
    public String getFaceResult(RpcWrapPostReq postReq);

    //获取授权token
    @OperationType("yss.user.authCode")
    @SignCheck
    public String getAuthToken(RpcWrapPostReq postReq);

    @OperationType("yss.user.codeSms")
    @SignCheck
    public String getVerifyCode(RpcWrapPostReq postReq);

    @OperationType("yss.user.loginBySms")
    @SignCheck
    public String verifyLogin(RpcWrapPostReq postReq);

    @OperationType("com.ifp.UR0007")
    @SignCheck
    public String getVerify(RpcWrapPostReq postReq);
}
