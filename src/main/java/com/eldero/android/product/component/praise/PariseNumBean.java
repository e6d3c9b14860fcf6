/*
 * Holds the like count and comment count as strings, exactly as set, with no parsing; both stay
 * null until their setters are called.
 */
package com.eldero.android.product.component.praise;

/**
 * 点赞数和评论数（interfaces/infocount.do）。
 */
public class PariseNumBean {

    private String goodnum;
    private String commentnum;

    public PariseNumBean() {
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

}
