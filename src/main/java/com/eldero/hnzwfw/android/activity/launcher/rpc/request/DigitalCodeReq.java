/*
 * Request body carrying the login token and a certificate number, both marked required.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 token[必填]  登录token
 certNo[必填]
 */
public class DigitalCodeReq extends RpcReqBody {
    //这里最好也将所有的参数写在这里，而不是加在后面
    public String token;
    public String certNo;
}
