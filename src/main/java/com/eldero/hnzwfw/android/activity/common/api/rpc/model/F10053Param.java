/*
 * Adds no fields of its own; an RpcReqBody type that fits as RpcRequest's body.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

public class F10053Param extends RpcReqBody {
}
