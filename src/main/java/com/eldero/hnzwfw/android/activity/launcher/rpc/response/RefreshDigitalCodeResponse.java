/*
 * Holds the gateway reply for a digital-code refresh. Unlike the sibling responses, the body is a
 * bare string, and header has no getters, so its error code and message are read directly from its
 * fields.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * 刷新数字码："yss.digital.code.refresh" / "yss.holder.digital.refresh" 的应答，body 直接是数字码文本
 */
public class RefreshDigitalCodeResponse {
    public boolean success;
    public header header;
    public String body;

    public header getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public static class header {
        public String errorCode;
        public String errorMsg;
    }
}
