/*
 * Plain data holder with six public string fields that callers read and assign directly; it has no
 * accessors, defaults or validation.
 */
package net.quamebex.android.datasdk.bean;

public class AgreeAuthResult {
    //统一授权申请表id
    public String identityAuthenticationId;
    //业务流绑定凭证
    public String busId;
    //转加密证书
    public String certEnc;
    //转加密证书密钥
    public String certEncKey;
    //待签数据，请将此数据进行电子签名
    public String toSignData;
    //sm2证书签名值
    public String certSign;
}
