/*
 * Plain Serializable holder of one certificate entry: nine String fields, each with a getter and a
 * setter that store the value without any checks, so any field may be null until it is set.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

import java.io.Serializable;

/**
 * 我的证照
 */
public class UserCerts implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and bytes serialized with the earlier shape then
     * fail to deserialize.
     */
    private String backIconUrl;
    private String logoIconUrl;
    private String certNo;
    private String certType;
    private String certTypeName;
    private String issuingUnit;
    private String name;
    private String detailPageUrl;
    /**
     * Kept as a free-form String; nothing here limits which values it may hold.
     */
    private String status;

    public String getBackIconUrl() {
        return backIconUrl;
    }

    public void setBackIconUrl(String backIconUrl) {
        this.backIconUrl = backIconUrl;
    }

    public String getLogoIconUrl() {
        return logoIconUrl;
    }

    public void setLogoIconUrl(String logoIconUrl) {
        this.logoIconUrl = logoIconUrl;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertTypeName() {
        return certTypeName;
    }

    public void setCertTypeName(String certTypeName) {
        this.certTypeName = certTypeName;
    }

    public String getIssuingUnit() {
        return issuingUnit;
    }

    public void setIssuingUnit(String issuingUnit) {
        this.issuingUnit = issuingUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetailPageUrl() {
        return detailPageUrl;
    }

    public void setDetailPageUrl(String detailPageUrl) {
        this.detailPageUrl = detailPageUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
