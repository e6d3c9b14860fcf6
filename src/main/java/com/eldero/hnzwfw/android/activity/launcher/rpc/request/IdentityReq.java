/*
 * Identity request body adding no fields to RpcReqBody.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

public class IdentityReq extends RpcReqBody {

}
