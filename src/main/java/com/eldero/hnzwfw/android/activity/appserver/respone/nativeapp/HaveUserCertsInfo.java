package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class HaveUserCertsInfo{
    public String certTypeName;
    public String name;        /*姓名*/
    public String certType;    /*证件类型*/
    public String certNo;      /*证件号*/
    public String status;      /*证件附加信息*/
    public String expireDate;  /*证件失效日期*/
    public String logoIconUrl; /*证件logo icon*/
    public String backIconUrl; /*背景icon*/
    public String fontColor;   /* 字体颜色*/
    /**
     * master is a Boolean, not a boolean, so it can be null; unboxing a null value throws.
     */
    public Boolean master;     /* 是否默认证件 */
    public String detailPageUrl; /*证件详情页地址*/
    public String issuingUnit;/*证件颁发机关*/
}
