/*
 * Unread message count request carrying token, user id and user type, all marked required in the
 * note.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * userId：必填。用户id
 * userType：必填。用户类型
 * token：必填。登录后的凭证
 */
public class MessageUnreadReq extends RpcReqBody {
    public String token;
    public String userId;
    public String userType;
}
