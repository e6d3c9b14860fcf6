/*
 * Models a digital code reply: top-level status fields, an error header, and a body with the code
 * text and a refresh value.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class DigitalResponse {
    public boolean success;
    public String code;
    public String message;
    public body body;
    public header header;

    public DigitalResponse.body getBody() {
        return body;
    }

    public void setBody(DigitalResponse.body body) {
        this.body = body;
    }

    public DigitalResponse.header getHeader() {
        return header;
    }

    public void setHeader(DigitalResponse.header header) {
        this.header = header;
    }

    public static class header {
        public String errorMsg;
        public String errorCode;
    }

    public static class body {
        public String code;
        /**
         * lessRefreshMills is kept as a String, so a caller that needs a number must parse it and
         * handle text that is not numeric.
         */
        public String lessRefreshMills;
    }
}
