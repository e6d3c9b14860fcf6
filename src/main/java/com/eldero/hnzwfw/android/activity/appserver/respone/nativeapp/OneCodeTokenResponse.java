/*
 * Parameterizes MsbsBaseResponse with Body, three strings (userId, authCode and token), each null
 * unless set.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class OneCodeTokenResponse extends MsbsBaseResponse<OneCodeTokenResponse.Body> {
    public static class Body{
        public String userId;
        public String authCode;
        public String token;
    }
}
