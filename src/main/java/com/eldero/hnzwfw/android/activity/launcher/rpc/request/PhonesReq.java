/*
 * Request for every phone number registered under one ID card, identified by member cert number,
 * cert type and name, plus the token.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 *  获取该身份证下的所有手机号码
 */
public class PhonesReq extends RpcReqBody {
    public String token;
    public String memberCertNo;
    public String memberCertType;
    public String memberName;
}
