/*
 * Holds the return code, the return message and h_retTime of an RPC response, all as text.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

import java.io.Serializable;

public class RpcRespHeader implements Serializable {
    public String retCode;
    public String retMsg;
    public String h_retTime;
}
