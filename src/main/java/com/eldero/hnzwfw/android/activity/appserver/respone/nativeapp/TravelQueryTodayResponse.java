/*
 * Parameterizes MsbsBaseResponse with Body, five strings; hasTravel and checkDate are strings too,
 * so callers compare text rather than a boolean or a date.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class TravelQueryTodayResponse extends MsbsBaseResponse<TravelQueryTodayResponse.Body> {
    public static class Body {
        public String createTime;
        public String phone;
        public String riskAreaCode;
        public String checkDate;
        public String hasTravel;
    }
}
