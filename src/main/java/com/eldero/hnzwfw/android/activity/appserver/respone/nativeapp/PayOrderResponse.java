/*
 * Stand-alone envelope whose body type holds two Object fields and three strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class PayOrderResponse {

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

    /**
     * The class and the field are both named body; in a type position the name means this class.
     */
    public static class body {

        public Object jsPayRequest;
        public Object appPayRequest;
        public String qrCode;
        public String merOrderId;
        public String prepayId;
    }
}
