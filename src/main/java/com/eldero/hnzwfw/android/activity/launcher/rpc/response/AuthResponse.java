/*
 * Models one authorization reply. The top level holds the success flag, code and message, a header
 * with the error text and code, and a body whose only field is a callback URL. The public fields
 * and the accessors reach the same two members.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class AuthResponse {
    public boolean success;
    public String code;
    public String message;
    public body body;
    public header header;

    public AuthResponse.body getBody() {
        return body;
    }
    public void setBody(AuthResponse.body body) {
        this.body = body;
    }
    public AuthResponse.header getHeader() {
        return header;
    }
    public void setHeader(AuthResponse.header header) {
        this.header = header;
    }

    public static class header {
        public String errorMsg;
        public String errorCode;
    }

    public static class body {
        public String callbackUrl;
    }
}
