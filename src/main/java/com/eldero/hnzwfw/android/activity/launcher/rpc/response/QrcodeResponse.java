/*
 * Models a code display reply: top-level status fields, an error header, and a body with the code
 * text, color, URL, validity end, a duration and its own error pair.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class QrcodeResponse {
    public boolean success;
    public String code;
    public String message;
    public body body;
    public header header;

    public body getBody() {
        return body;
    }
    public void setBody(body body) {
        this.body = body;
    }

    public QrcodeResponse.header getHeader() {
        return header;
    }
    public void setHeader(QrcodeResponse.header header) {
        this.header = header;
    }

    public static class header {
        public String errorMsg;
        public String errorCode;
    }

    public static class body {
        public String endValidTime;
        public String code;
        /**
         * The body carries its own errorMsg and errorCode besides the header's pair, so a caller
         * has two places to check for a failure.
         */
        public String errorMsg;
        public String errorCode;
        public String color;
        /**
         * duration is an int, so a missing value reads 0.
         */
        public int duration;
        public String url;
    }

    public static class ExtInfo {
    }
}
