package com.eldero.hnzwfw.android.activity.template.api.rpc.response;

/**
 * 用户证照信息
 *
 */
public class HaveUserCertsInfo {
    public String certType;// 证件类型
    public String certTypeName;// 证件类型
    public String certNo;// 证件号
    public String name;// 证件名
    public String expireDate;// 有效期
    public String issuingUnit;// 发证单位
    public String backIconUrl;// 背景图
    public String logoIconUrl;// logo图
    /**
     * status is a string code, so compare it with "1" or "2" as text, not as a number.
     */
    public String status;// 是否过期：1：正常、2：过期
    /**
     * Boxed Boolean stays null unless set, so unboxing it directly can throw.
     */
    public Boolean master;// 是否主证件:true 是主证件,false 不是主证件
    public String fontColor;// 字体颜色
    public String detailPageUrl;// 详情路径
}
