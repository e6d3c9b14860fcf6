/*
 * Mutable holder of seventeen String fields describing a logged-in user. It is built either empty
 * and then filled through the setters, or all at once through the full constructor. Nothing is
 * checked, derived or converted here, so each getter returns exactly what its setter or the
 * constructor last stored. Any field never set stays null.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login.mvp;

/**
 * 登录用户（userinfo_hn 表，见 HNUserInfoBeanDao）。
 */
public class HNUserInfoBean {

    private String accid;
    private String usertype;
    private String loginname;
    /**
     * The password is held as the String passed to the constructor or to setLoginPwd; this class
     * does not transform it.
     */
    private String loginPwd;
    private String lxr;
    private String mobile;
    private String address;
    private String username;
    private String certtype;
    private String certno;
    private String usersource;
    private String corpname;
    /**
     * certificatesno, certno and legalcertno are separate fields, each set on its own; none is
     * copied into another.
     */
    private String certificatesno;
    private String legalname;
    private String legalcerttype;
    private String legalcertno;
    private String tokenSNO;

    /**
     * Leaves every field null; callers fill the object through the setters one by one.
     */
    public HNUserInfoBean() {
    }

    /**
     * All seventeen parameters are Strings, so the argument order must match the parameter list
     * exactly. A swapped pair still compiles but stores the values in the wrong fields. For
     * example, passing the mobile value in the lxr position puts the phone number into lxr and
     * whatever came next into mobile.
     */
    public HNUserInfoBean(String accid, String usertype, String loginname, String loginPwd, String lxr, String mobile, String address, String username, String certtype, String certno, String usersource, String corpname, String certificatesno, String legalname, String legalcerttype, String legalcertno, String tokenSNO) {
        this.accid = accid;
        this.usertype = usertype;
        this.loginname = loginname;
        this.loginPwd = loginPwd;
        this.lxr = lxr;
        this.mobile = mobile;
        this.address = address;
        this.username = username;
        this.certtype = certtype;
        this.certno = certno;
        this.usersource = usersource;
        this.corpname = corpname;
        this.certificatesno = certificatesno;
        this.legalname = legalname;
        this.legalcerttype = legalcerttype;
        this.legalcertno = legalcertno;
        this.tokenSNO = tokenSNO;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCerttype() {
        return certtype;
    }

    public void setCerttype(String certtype) {
        this.certtype = certtype;
    }

    public String getCertno() {
        return certno;
    }

    public void setCertno(String certno) {
        this.certno = certno;
    }

    public String getUsersource() {
        return usersource;
    }

    public void setUsersource(String usersource) {
        this.usersource = usersource;
    }

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getCertificatesno() {
        return certificatesno;
    }

    public void setCertificatesno(String certificatesno) {
        this.certificatesno = certificatesno;
    }

    public String getLegalname() {
        return legalname;
    }

    public void setLegalname(String legalname) {
        this.legalname = legalname;
    }

    public String getLegalcerttype() {
        return legalcerttype;
    }

    public void setLegalcerttype(String legalcerttype) {
        this.legalcerttype = legalcerttype;
    }

    public String getLegalcertno() {
        return legalcertno;
    }

    public void setLegalcertno(String legalcertno) {
        this.legalcertno = legalcertno;
    }

    public String getTokenSNO() {
        return tokenSNO;
    }

    public void setTokenSNO(String tokenSNO) {
        this.tokenSNO = tokenSNO;
    }

}
