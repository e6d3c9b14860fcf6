/*
 * Stand-alone envelope with two layers of status: the outer code, success and message, and a
 * second set inside body, whose data holds smsValidate and businessSerialNo.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class SendVerifyResponse {

    public String code;
    public body body;
    public boolean success;
    public String message;
    /**
     * Extend declares no fields.
     */
    public Extend extend;

    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }

    public static class body {

        public String code;
        public String message;
        public Data data;
        public boolean success;
    }

    public static class Data {

        public String smsValidate;
        public String businessSerialNo;
    }

    public static class Extend {
    }
}
