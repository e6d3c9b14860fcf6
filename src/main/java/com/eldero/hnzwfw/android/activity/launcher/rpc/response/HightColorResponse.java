/*
 * Models a color status reply: top-level status fields, an error header, and a body with a health
 * color and a green expiry date, both kept as Strings.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class HightColorResponse {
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

    public HightColorResponse.header getHeader() {
        return header;
    }
    public void setHeader(HightColorResponse.header header) {
        this.header = header;
    }

    public static class header {
        public String errorMsg;
        public String errorCode;
    }

    public static class body {
        public String healthColor;
        /**
         * greenExpiryDate stays as raw text, so any date comparison needs a parse that this type
         * does not do.
         */
        public String greenExpiryDate;
    }
}
