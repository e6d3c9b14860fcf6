/*
 * Auth code request that wraps a GetAuthToken, holding authLevel and token, in _requestBody.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

    public class GetAuthCodeReq extends RpcReqBody {
    public GetAuthToken _requestBody ;
}
