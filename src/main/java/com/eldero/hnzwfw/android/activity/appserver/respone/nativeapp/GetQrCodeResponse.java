/*
 * Response whose generic body describes one code. It holds a type, color and color description,
 * the code string, an end of validity, logo, pendant, int rate and duration, uscc, a green expiry
 * date, a health check flag and a talent type.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class GetQrCodeResponse extends MsbsBaseResponse<GetQrCodeResponse.BodyBean> {

    public static class BodyBean {

        public String type;
        public String color;
        public String colorDesc;
        public String code;
        public ExtInfoBean extInfo;
        public String endValidTime;
        public String logo;
        public String pendant;
        public int rate;
        public int duration;
        public String uscc;


        public String greenExpiryDate;


        public static class ExtInfoBean {
        }

        //是否需要进行健康码校验
        public boolean needHealth;


        //人才码状态
        public String talentType;
    }
}
