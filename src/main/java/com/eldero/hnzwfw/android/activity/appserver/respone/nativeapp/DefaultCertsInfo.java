/*
 * Plain holder of a certificate type's name, issuer, logo and background resources and color.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class DefaultCertsInfo {

    public String certType;
    public String certTypeName;
    public String issuingUnit;
    public String logoIconRes;
    public String backIconRes;
    public String color;
}
