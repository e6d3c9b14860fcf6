/*
 * QR code request carrying the login token, user id and user type, none with defaults.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 *     userId
 *     userType
 *     token
 */
public class QrCodeReq extends RpcReqBody {
    public String token;
    public String userId;
    public String userType;
}
