/*
 * Parameterizes MsbsBaseResponse with Body, which holds order, payment and channel details, all as
 * strings except amount.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class ThirdPartyPayOrderResponse extends MsbsBaseResponse<ThirdPartyPayOrderResponse.Body> {
    public static class Body{
        public String orderId;
        public String createTime;
        public String createId;
        /**
         * Typed as Number, so the reader chooses intValue or doubleValue; success below is a
         * String, not a boolean.
         */
        public Number amount;
        public String success;
        public String channel;
        public String paymentInfoId;
        public String payInfo;
        public String payChannel;
        public String scene;
    }
}
