/*
 * Response whose generic body is a list of people, each with name, certificate number, digital
 * code, color, phone, family relation and an int riskAreaTravel.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

public class GetPersonHealth extends MsbsBaseResponse<List<GetPersonHealth.BodyBean>> {

    public static class BodyBean {

        public String name;
        public String certNo;
        public String digitalCode;
        public String comeHome;
        public String color;
        public int riskAreaTravel;
        public String phone;
        public String familyRelation;
    }
}
