package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * The app server's bean with the mPaaS gateway's header (errorCode "0" = success).
 */
public class HightCodeResponse extends com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.HightCodeResponse {
    public header header;

    public header getHeader() {
        return header;
    }

    public static class header {
        public String errorCode;
        public String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }
    }
}
