package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 authLevel=full     权限等级  【必填】
 token     登录token  【必填】
 */
public class GetAuthToken extends RpcReqBody {
    /**
     * Per the class note the expected value is "full"; nothing here sets it.
     */
    public String authLevel;
    public String token;
}
