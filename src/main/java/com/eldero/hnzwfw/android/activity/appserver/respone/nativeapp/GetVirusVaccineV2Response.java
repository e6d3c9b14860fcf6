package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

/**
 * @des 疫苗接种 V2 接口
 */
public class GetVirusVaccineV2Response {


    public BodyBean body;
    public String requestId;
    public String code;
    public String message;
    public Boolean success;

    public static class BodyBean {

        public String color; // 外层颜色
        /**
         * had is a Boolean, so it can be true, false or null. Check for null before unboxing.
         */
        public Boolean had; // 是否接种
        public String hintBackColor; // 顶部背景色
        public String hint; // 提示
        public String hintColor; // 提示色
        public String mark; // 角标

    }
}
