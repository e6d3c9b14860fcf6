/*
 * Stand-alone envelope whose body type holds url, color, code and error strings, plus an int
 * duration that reads 0 when never set.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class QrcodeResponse {

    public String code;
    public body body;
    public boolean success;
    public String message;

    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }

    public static class body {

        public String errorCode;
        public int duration;
        /**
         * Separate from the outer code field, and the two can differ.
         */
        public String code;
        public String errorMsg;
        public String url;
        public String color;
        public String endValidTime;
    }

    public static class ExtInfo {
    }
}
