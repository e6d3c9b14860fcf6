/*
 * Row entity for the RPC_HISTORY table mapped by RpcHistoryDao; every field is a boxed type, so a
 * NULL column reads back as null.
 */
package com.eldero.hnzwfw.android.activity.common.api.gdbean;

/**
 * rpc 请求记录：操作类型、请求、应答、时间（毫秒）
 */
public class RpcHistory {
    public Long id;
    public String operationType;
    public String request;
    public String response;
    public Long time;

    public RpcHistory() {
    }

    public RpcHistory(Long id, String operationType, String request, String response, Long time) {
        this.id = id;
        this.operationType = operationType;
        this.request = request;
        this.response = response;
        this.time = time;
    }
}
