/*
 * Standalone auth envelope whose body holds a callback URL.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class AuthResponse {

    /**
     * The field and its nested type share the name body; Java tells them apart by context.
     */
    public body body;
    public String code;
    public String message;
    public boolean success;

    public AuthResponse.body getBody() {
        return body;
    }

    public void setBody(AuthResponse.body body) {
        this.body = body;
    }

    public static class body {

        public String callbackUrl;

    }
}
