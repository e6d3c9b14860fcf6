/*
 * Pairs an RpcRespHeader with an RpcRespBody through plain getters and setters, in the same way
 * RpcRequest does; both fields stay null until set.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

import java.io.Serializable;

public class RpcResponse implements Serializable {

    protected RpcRespHeader header;

    protected RpcRespBody body;

    public RpcRespHeader getHeader() {
        return header;
    }

    public void setHeader(RpcRespHeader header) {
        this.header = header;
    }

    public RpcRespBody getBody() {
        return body;
    }

    public void setBody(RpcRespBody body) {
        this.body = body;
    }
}
