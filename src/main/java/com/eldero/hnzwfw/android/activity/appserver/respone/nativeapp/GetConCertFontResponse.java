/*
 * Response listing text segments, each with font color, background and font size strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

public class GetConCertFontResponse extends MsbsBaseResponse<GetConCertFontResponse.BodyBean> {

    public String requestId;
    public boolean success;

    /**
     * This List body hides the inherited single-BodyBean body field; code reading body through the
     * base type reaches that one instead.
     */
    public List<GetConCertFontResponse.BodyBean> body;


    public static class BodyBean {

        public String text;
        public String fontColor;
        public String background;

        //自定义字段  字体大小
        public String fontSize;
    }
}
