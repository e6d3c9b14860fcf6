/*
 * Typed response whose body carries one authorization code string in authCode.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 授权码
 */
public class GetAuthTokenResponse extends MsbsBaseResponse<GetAuthTokenResponse.Body> {

    public static class Body {
        public String authCode;
    }
}
