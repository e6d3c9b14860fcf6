/*
 * Standalone envelope whose body carries one token string, in a field whose name starts with a
 * capital letter.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class GetFaceTokenResponse {

    public BodyBean body;
    public String code;
    public String message;
    public String requestId;
    public boolean success;

    public static class BodyBean {

        public String FaceIdToken;

    }
}
