/*
 * Holds the reply to a template-code query: success, a top-level code and message, the header
 * error code and message, and a body whose only payload field is versionNo. Each nested field
 * stays null when the reply omits it.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class TemplateCodeResponse {
    public boolean success;
    public String code;
    public String message;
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

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    public static class body {
        public String versionNo;

        public String getVersionNo() {
            return versionNo;
        }
    }
}
