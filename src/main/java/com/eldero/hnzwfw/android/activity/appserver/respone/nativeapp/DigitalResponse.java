/*
 * Response whose generic body carries a code and a lessRefreshMills value, both kept as strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 健康码 风险频率接口
 */
public class DigitalResponse extends MsbsBaseResponse<DigitalResponse.body> {

    /**
     * Uses the fully qualified name for the nested type body; the body field it returns is
     * inherited from MsbsBaseResponse.
     */
    public com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DigitalResponse.body getBody() {
        return body;
    }

    public void setBody(com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DigitalResponse.body body) {
        this.body = body;
    }

    public static class body {

        public String code;
        public String lessRefreshMills;
    }
}
