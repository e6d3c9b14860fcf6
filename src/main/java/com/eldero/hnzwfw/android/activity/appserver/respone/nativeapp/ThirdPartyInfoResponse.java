/*
 * Parameterizes MsbsBaseResponse with Body, which holds four strings plus a primitive auth flag
 * that reads false when never set.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class ThirdPartyInfoResponse extends MsbsBaseResponse<ThirdPartyInfoResponse.Body> {
    public static class Body {

        public String name;
        public String imgIcon;
        public String content;
        public String serviceProviderCode;
        public boolean auth;
    }
}
