/*
 * Declares the remote calls behind sign-in and identity checks. They cover two password logins, an
 * SMS code request, check and login, a quick Alipay login, a trace code lookup, real-name and
 * name-plus-ID queries, a face recognition task and result pair, and two authorization code
 * fetches. Every method takes a wrapped request, carries SignCheck, and returns the raw reply
 * String.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * loginPwd and login share one base operation name and differ only by the v3 and v2 suffix, so
 * switching methods switches the server operation version.
 */
public interface RpcClientLogin {
        /**
         * 密码登录接口
         * */
        @OperationType(value = "yss.user.loginPwd.v3")
        @SignCheck
        String loginPwd(
                RpcWrapPostReq req
        );

        /**
         * 登录接口
         * */
        @OperationType(value = "yss.user.loginPwd.v2")
        @SignCheck
        String login(
                RpcWrapPostReq req
        );

    /**
         * 出码登录接口
         * */
        @OperationType(value = "com.ifp.UR0007")
        @SignCheck
        String getVerify(
                RpcWrapPostReq req
        );

        /**
         * 验证码登录接口
         * */
        @OperationType(value = "yss.user.loginBySms")
        @SignCheck
        String verifyLogin(
                RpcWrapPostReq req
        );

        /**
         * 获取短信验证码
         * */
        @OperationType(value = "yss.user.codeSms")
        @SignCheck
        String getVerifyCode(
                RpcWrapPostReq req
        );
        /**
         * 短信验证码校验
         * */
        @OperationType(value = "yss.user.smsVerify")
        @SignCheck
        String smsVerify(
                RpcWrapPostReq req
        );
        /**
         * 支付宝快捷登录
         * */
        @OperationType(value = "yss.alipay.login")
        @SignCheck
        String alipayLogin(
                RpcWrapPostReq req
        );

        

        /**
         * 获取 traceCode
         * */
        @OperationType(value = "yss.stat.getTraceCode")
        @SignCheck
        String getTraceCode(
                RpcWrapPostReq req
        );



        /**
         * 实名信息认证接口
         * */
        @OperationType(value = "yss.user.realinfo")
        @SignCheck
        String getRealInfo(
                RpcWrapPostReq req
        );
        /**
         * H5获取用户实名和身份证号
         * */
        @OperationType(value = "com.szhn.UR0069")
        @SignCheck
        String getCertnoAndName(
                RpcWrapPostReq req
        );

        /**
         * 人脸识别请求任务	UR0066
         * */
        @OperationType(value = "com.ifp.UR0066")
        @SignCheck
        String getFaceRequestInfo(
                RpcWrapPostReq req
        );
        /**
         * 人脸识别结果	UR0067
         * */
        @OperationType(value = "com.ifp.UR0067")
        @SignCheck
        String getFaceResult(
                RpcWrapPostReq req
        );

    /**
     * getAuthToken and getLegalAuthToken share a parameter and return type and differ only in
     * operation name, so each reaches its own server operation.
     */
    @OperationType(value = "yss.user.authCode")
    @SignCheck
    String getAuthToken(
            RpcWrapPostReq req
    );
    /**
     * WAP获取授权码
     * */
    @OperationType(value = "yss.legal.authCode")
    @SignCheck
    String getLegalAuthToken(
            RpcWrapPostReq req
    );

}
