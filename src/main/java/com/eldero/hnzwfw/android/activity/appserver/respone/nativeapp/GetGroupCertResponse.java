/*
 * Response listing certificate groups, each with a name, code, logo and userCerts list. Each
 * certificate carries its type, holder name and number, icon and detail URLs, service type data,
 * issuer and status as strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

public class GetGroupCertResponse extends MsbsBaseResponse<List<GetGroupCertResponse.BodyBean>> {


    public String requestId;
    public boolean success;
    /**
     * This List body and the success field hide the same-named inherited fields; access through a
     * base-class reference reaches those instead.
     */
    public List<BodyBean> body;


    public static class BodyBean {

        public String groupName;
        public String groupCode;
        public String groupLogo;
        public List<UserCertsBean> userCerts;


        public static class UserCertsBean {

            public String certType;
            public String certTypeName;
            public String name;
            public String certNo;
            public String logoIconUrl;
            public String backIconUrl;
            public String detailPageUrl;
            public String fontColor;
            public String serviceType;
            public String serviceTypeName;
            public String serviceTypeLogo;
            public String brightCodeCardLogo;
            public String issuingUnit;
            public String status;

        }
    }

}
