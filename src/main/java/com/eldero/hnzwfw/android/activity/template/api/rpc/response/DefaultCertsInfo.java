/*
 * Holds the default logo and background resources, name and issuing unit for a certificate.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.response;

/**
 * 默认证照信息
 *
 */
public class DefaultCertsInfo {
    public String logoIconRes;// 默认logo图标
    public String backIconRes;// 默认背景图标
    public String certTypeName;// 证照名称
    public String issuingUnit;// 证照单位
}
