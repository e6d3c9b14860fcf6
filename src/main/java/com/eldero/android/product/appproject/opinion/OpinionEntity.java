/*
 * Mutable holder for one feedback entry: id, site id, login name, contact, content and creation
 * time. All are Strings that stay null until set.
 */
package com.eldero.android.product.appproject.opinion;

/**
 * 一条意见反馈。
 */
public class OpinionEntity {

    private String iid;
    private String siteid;
    private String loginname;
    private String contact;
    /**
     * OpinionAdapter shows content in the first text line of each row.
     */
    private String content;
    /**
     * Kept as text; OpinionAdapter shows it unparsed in the second text line.
     */
    private String createtime;

    public OpinionEntity() {
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

}
