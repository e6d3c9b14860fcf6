/*
 * Holds a response envelope as private fields behind JavaBean getters and setters. It does not
 * extend MsbsBaseResponse, so code, success, message and requestId are declared here. The payload
 * nests one level: BodyBean holds a list of UserCertsBean, and each entry is a flat set of fifteen
 * String fields. Every method only reads or writes its own field, so values stay exactly as set,
 * with nothing checked or converted. Reaching one entry takes getBody(), then getUserCerts(), then
 * an index, and the body, the list and the entry can each be null.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

public class HightCodeResponse {

    /**
     * A String, so status checks are string comparisons; null until setCode runs.
     */
    private String code;
    private BodyBean body;
    /**
     * Primitive boolean: isSuccess returns false both after setSuccess(false) and when it was
     * never set, and cannot tell the two apart.
     */
    private boolean success;
    private String message;
    private String requestId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the held BodyBean itself, not a copy, so changes made through it show up in this
     * response.
     */
    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public static class BodyBean {
        private List<UserCertsBean> userCerts;

        /**
         * Returns the same List object the field holds, so adding or removing entries through it
         * changes this bean; it is null when never set, and an empty list stays empty rather than
         * null.
         */
        public List<UserCertsBean> getUserCerts() {
            return userCerts;
        }

        public void setUserCerts(List<UserCertsBean> userCerts) {
            this.userCerts = userCerts;
        }

        /**
         * Carries every field of HaveUserCertsInfo except master, plus serviceType,
         * serviceTypeName, serviceTypeLogo and brightCodeCardLogo; no shared type links the two,
         * so moving data between them means copying each field by name.
         */
        public static class UserCertsBean {

            private String serviceTypeLogo;
            private String serviceTypeName;
            private String detailPageUrl;
            private String serviceType;
            private String fontColor;
            private String brightCodeCardLogo;
            private String certNo;
            private String name;
            private String backIconUrl;
            private String certTypeName;
            private String status;
            private String logoIconUrl;
            /**
             * Kept as a String, not a date type, so any expiry comparison needs the caller to
             * parse it first.
             */
            private String expireDate;
            private String certType;
            private String issuingUnit;

            public String getServiceTypeLogo() {
                return serviceTypeLogo;
            }

            public void setServiceTypeLogo(String serviceTypeLogo) {
                this.serviceTypeLogo = serviceTypeLogo;
            }

            public String getServiceTypeName() {
                return serviceTypeName;
            }

            public void setServiceTypeName(String serviceTypeName) {
                this.serviceTypeName = serviceTypeName;
            }

            public String getDetailPageUrl() {
                return detailPageUrl;
            }

            public void setDetailPageUrl(String detailPageUrl) {
                this.detailPageUrl = detailPageUrl;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }

            public String getBrightCodeCardLogo() {
                return brightCodeCardLogo;
            }

            public void setBrightCodeCardLogo(String brightCodeCardLogo) {
                this.brightCodeCardLogo = brightCodeCardLogo;
            }

            public String getCertNo() {
                return certNo;
            }

            public void setCertNo(String certNo) {
                this.certNo = certNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBackIconUrl() {
                return backIconUrl;
            }

            public void setBackIconUrl(String backIconUrl) {
                this.backIconUrl = backIconUrl;
            }

            public String getCertTypeName() {
                return certTypeName;
            }

            public void setCertTypeName(String certTypeName) {
                this.certTypeName = certTypeName;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getLogoIconUrl() {
                return logoIconUrl;
            }

            public void setLogoIconUrl(String logoIconUrl) {
                this.logoIconUrl = logoIconUrl;
            }

            public String getExpireDate() {
                return expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public String getCertType() {
                return certType;
            }

            public void setCertType(String certType) {
                this.certType = certType;
            }

            public String getIssuingUnit() {
                return issuingUnit;
            }

            public void setIssuingUnit(String issuingUnit) {
                this.issuingUnit = issuingUnit;
            }
        }
    }
}
