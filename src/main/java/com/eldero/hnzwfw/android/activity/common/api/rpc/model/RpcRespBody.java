/*
 * An empty Serializable type that RpcResponse holds as its body.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

import java.io.Serializable;

public class RpcRespBody implements Serializable {
}
