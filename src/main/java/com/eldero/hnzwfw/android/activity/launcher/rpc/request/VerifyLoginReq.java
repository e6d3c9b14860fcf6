/*
 * Wraps a VerifyLogin payload in the _requestBody field.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

public class VerifyLoginReq extends RpcReqBody {
    public VerifyLogin _requestBody;
}
