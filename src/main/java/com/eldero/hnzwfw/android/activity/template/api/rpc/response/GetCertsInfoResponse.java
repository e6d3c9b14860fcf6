/*
 * Public-field data holder for a certificate-list response: a success flag, a header with error
 * code and message, and a body listing UserCerts entries.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.response;

import java.util.List;

public class GetCertsInfoResponse {
    public boolean success;
    public header header;
    public body body;

    public boolean isSuccess() {
        return success;
    }

    public header getHeader() {
        return header;
    }

    public body getBody() {
        return body;
    }

    public static class header {
        public String errorCode;
        public String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }
    }

    public static class body {
        public List<UserCerts> userCerts;
    }

    /**
     * One certificate entry. Every field is a String, including status, fontColor and the icon
     * URLs, so any conversion happens wherever the entry is read.
     */
    public static class UserCerts {
        public String certType;
        public String certTypeName;
        public String certNo;
        public String issuingUnit;
        public String backIconUrl;
        public String logoIconUrl;
        public String fontColor;
        public String detailPageUrl;
        public String status;
    }
}
