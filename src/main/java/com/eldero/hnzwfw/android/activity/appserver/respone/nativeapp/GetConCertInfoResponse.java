/*
 * Standalone envelope whose body holds one record with name, seat, certificate number, ticket
 * number and two stand text fields, all strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

/**
 *  联办码
 *
 */
public class GetConCertInfoResponse {

    public BodyBean body;
    public String code;
    public String message;
    public String requestId;
    public boolean success;

    public static class BodyBean {

        public String name;
        public String seat;
        public String certNo;
        public String standDesc;
        public String ticketNo;
        public String standWord;
    }
}
