package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

import com.galteno.baselib.myokhttp.model.BaseParams;

import java.io.Serializable;

/**
 * Empty base type. Request payload classes such as F10053Param extend it to fit RpcRequest.body.
 * It is a BaseParams too, so the same request classes are posted through AppServer.
 */
public class RpcReqBody extends BaseParams implements Serializable {
}
