/*
 * Response whose body is a list of BodyBean entries; every field, including online and bookable,
 * arrives as a String, so flag-like values must be read as text, not as booleans.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

public class HotAffairsRes extends MsbsBaseResponse<List<HotAffairsRes.BodyBean>> {
    public static class BodyBean  {
        public String online;
        public String link;
        public String affairId;
        public String deptId;
        public String affairName;
        public String deptName;
        public String bookable;
    }
}
