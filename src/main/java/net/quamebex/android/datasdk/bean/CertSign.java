/*
 * Plain holder for a saved certificate record: an id, the holder's name and identity number, the
 * p10WithPem text and the certSign value. It has no logic, and every field is null until set.
 */
package net.quamebex.android.datasdk.bean;

/**
 * 本地保存的证书信息（按身份证号缓存）
 */
public class CertSign {
    private String id;
    private String name;
    private String idCard;
    private String p10WithPem;
    private String certSign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getP10WithPem() {
        return p10WithPem;
    }

    public void setP10WithPem(String p10WithPem) {
        this.p10WithPem = p10WithPem;
    }

    public String getCertSign() {
        return certSign;
    }

    public void setCertSign(String certSign) {
        this.certSign = certSign;
    }
}
