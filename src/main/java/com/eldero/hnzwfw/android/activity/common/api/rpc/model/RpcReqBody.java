package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

import java.io.Serializable;

/**
 * Empty base type. Request payload classes such as F10053Param extend it to fit RpcRequest.body.
 */
public class RpcReqBody implements Serializable {
}
