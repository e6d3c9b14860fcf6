/*
 * Fields for sending a verification code: phone number, business type and serial number, channel
 * details, login id and password, all null until set; SendVerifyReq wraps it.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

public class SendVerify extends RpcReqBody {
    //这里最好也将所有的参数写在这里，而不是加在后面
    public String mathRandom;
    public String phoneNo;
    public String businessType;
    public String channelScene;
    public String businessSerialNo;
    public String logonType;
    public String loginId;
    public String loginPassword;
    public String bizChannel;
}
