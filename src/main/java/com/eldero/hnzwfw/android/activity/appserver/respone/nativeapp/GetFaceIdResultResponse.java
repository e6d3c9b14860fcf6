/*
 * Standalone envelope for a face verification result whose body carries cid, name and uid strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class GetFaceIdResultResponse {

    public BodyBean body;
    public String code;
    public String message;
    public String requestId;
    public boolean success;

    public static class BodyBean {

        public String cid;
        public String name;
        public String uid;
    }
}
