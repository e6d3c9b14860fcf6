/*
 * Typed response whose body lists certificates; each UserCerts entry holds status, number, type
 * code and name, issuer, two icon URLs, a font color and a detail page URL.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

/**
 * 证照信息
 */
public class GetCertsInfoResponse extends MsbsBaseResponse<GetCertsInfoResponse.Body> {

    public static class Body {
        public List<UserCerts> userCerts;
    }

    public static class UserCerts {
        public String status;
        public String certNo;
        public String certType;
        public String certTypeName;
        public String issuingUnit;
        public String backIconUrl;
        public String logoIconUrl;
        public String fontColor;
        public String detailPageUrl;
    }
}
