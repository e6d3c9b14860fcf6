/*
 * Removes a family member: carries the login token and the id of the member to remove.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 移除家庭成员
 * String token;
 * String id;
 */
public class RemoveFamilyReq extends RpcReqBody {

    public String token;
    public String id;
}
