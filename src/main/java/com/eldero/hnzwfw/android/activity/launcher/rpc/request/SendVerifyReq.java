/*
 * Wraps a SendVerify payload in the _requestBody field.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

public class SendVerifyReq extends RpcReqBody {
    public SendVerify _requestBody;
}
