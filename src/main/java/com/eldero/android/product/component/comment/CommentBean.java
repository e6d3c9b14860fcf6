/*
 * Holds one comment's fields, all as strings, with a no-argument constructor and a getter and
 * setter per field. A caller can build it empty and then set the fields one at a time.
 */
package com.eldero.android.product.component.comment;

/**
 * 一条评论。
 */
public class CommentBean {

    /**
     * Same name as the commentid parameter of requestMoreList and requestParise in
     * CommentContract.
     */
    private String commentid;
    private String name;
    private String nameimage;
    private String context;
    private String infotime;
    private String address;
    private String clienttype;
    /**
     * The count and the flag are kept as strings, so callers must parse them before arithmetic or
     * boolean checks, and a value that was never set stays null.
     */
    private String goodnum;
    private String isgood;

    public CommentBean() {
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameimage() {
        return nameimage;
    }

    public void setNameimage(String nameimage) {
        this.nameimage = nameimage;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getIsgood() {
        return isgood;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }

}
