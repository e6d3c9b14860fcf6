package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * 腾讯慧眼核身结果："pub.huiyan.face" 的应答，body.uid 为核身通过的用户标识
 */
public class OpenHuiyanFaceResponse {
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

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    public static class body {
        public String uid;

        public String getUid() {
            return uid;
        }
    }
}
