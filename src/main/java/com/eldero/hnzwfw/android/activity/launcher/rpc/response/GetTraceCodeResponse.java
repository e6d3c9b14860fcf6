package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class GetTraceCodeResponse {
    public boolean success;
    public String code;
    public String message;
    public header header;
    public String body;

    public boolean isSuccess() {
        return success;
    }

    public header getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public static class header {
        public String errorCode;
        public String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
