/*
 * Extends MsbsBaseResponse with BodyBean as its parameter and also declares the code, body,
 * requestId, success and message fields itself; BodyBean holds the name, phone, certNo and
 * certType strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class UserBaseInfo extends MsbsBaseResponse<UserBaseInfo.BodyBean> {

    public String code;
    public BodyBean body;
    public String requestId;
    public Boolean success;
    public String message;

    public static class BodyBean {

        public String name; /*姓名*/
        public String phone; /*手机号*/
        public String certNo; /*证件号*/
        public String certType; /*证件类型*/
    }
}
