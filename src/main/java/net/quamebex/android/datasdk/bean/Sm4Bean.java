/*
 * Holds seven private strings, each with a getter and setter that pass the value through
 * unchanged; no decoding, checking or derived values happen here.
 */
package net.quamebex.android.datasdk.bean;

public class Sm4Bean {
    /**
     * All fields start null and stay so until their setter runs, so a partly filled instance
     * returns null from the remaining getters.
     */
    private String cipherText;
    private String code;
    private String encKey;
    private String iv;
    private String msg;
    private String sign;
    private String timestamp;

    public String getCipherText() {
        return cipherText;
    }

    public String getCode() {
        return code;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getIv() {
        return iv;
    }

    public String getMsg() {
        return msg;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Setters accept null and empty values without complaint.
     */
    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
