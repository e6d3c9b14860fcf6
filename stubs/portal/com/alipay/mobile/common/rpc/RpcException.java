package com.alipay.mobile.common.rpc;

/**
 * Stand-in for the mPaaS RPC failure: the gateway's (or the transport's) code and message.
 */
public class RpcException extends RuntimeException {

    /** No gateway address set, or it could not be reached. */
    public static final int NETWORK_ERROR = 2;

    private final int code;

    public RpcException(Integer code, String msg) {
        super(msg);
        this.code = code == null ? 0 : code;
    }

    public int getCode() {
        return code;
    }
}
