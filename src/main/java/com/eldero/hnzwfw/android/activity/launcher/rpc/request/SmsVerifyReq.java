/*
 * SMS verification code check carrying the phone number and the code sent to it.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 短信验证码校验
 */
public class SmsVerifyReq extends RpcReqBody {
    public String phoneNo;
    public String code;
}
