/*
 * Parameterizes MsbsBaseResponse with BodyBean, which carries the strings image64 and key, and
 * declares requestId here beside it.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class GetVrificationImageCodeResponse extends MsbsBaseResponse<GetVrificationImageCodeResponse.BodyBean> {

    public static class BodyBean {
        public String image64;
        public String key;
    }
    public String requestId; //接口请求id
}
