/*
 * Pairs one RpcReqHeader with one RpcReqBody subclass such as F10053Param through plain getters
 * and setters; both fields start null until set.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc.model;

import java.io.Serializable;

public class RpcRequest implements Serializable {

    protected RpcReqHeader header;
    protected RpcReqBody body;

    public RpcReqHeader getHeader() {
        return header;
    }

    public void setHeader(RpcReqHeader header) {
        this.header = header;
    }

    public RpcReqBody getBody() {
        return body;
    }

    public void setBody(RpcReqBody body) {
        this.body = body;
    }
}
