/*
 * Public-field data holder for a token response: a success flag, a header with error code and
 * message, and a body carrying authCode. The getters simply return the fields.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.response;

public class GetAuthTokenResponse {
    public boolean success;
    public header header;
    public body body;

    public boolean isSuccess() {
        return success;
    }

    public header getHeader() {
        return header;
    }

    public body getBody() {
        return body;
    }

    public static class header {
        public String errorCode;
        public String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }
    }

    public static class body {
        public String authCode;
    }
}
