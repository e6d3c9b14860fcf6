/*
 * Describes one electronic card for display: the owner id, issuing department, name and number, an
 * icon and a background each held as both an int id and a URL string, action labels, an open URL
 * and an isRele flag. The class is Serializable. Every field starts at an empty string, 0, an
 * empty array or false, so getters on a no-argument instance never return null until a setter
 * stores one.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

import java.io.Serializable;

public class MineCardEntity implements Serializable {
    /**
     * 申请人ID
     */
    private String userId = "";
    /**
     * 制作单位
     */
    private String cardDeptName = "";
    /**
     * 电子证照名称
     */
    private String cardName = "";
    /**
     * 电子证照编号
     */
    private String cardNum = "";
    /**
     * 证照图标
     */
    private int cardImgId = 0;
    /**
     * 证照图标
     */
    private String cardImgUrl = "";
    /**
     * 证照背景图标
     */
    private int cardBgImgId = 0;
    /**
     * 证照背景图标
     */
    private String cardBgImgUrl = "";
    /**
     * 操作说明名称
     */
    private String[] cardActs = new String[0];
    /**
     * 跳转URL
     */
    private String openUrl = "";

    /**
     * 判断是否从别的地方跳过来的
     */
    private boolean isRele = false;

    /**
     * Keeps the field initializers above; the full constructor below replaces all of them.
     */
    public MineCardEntity() {

    }

    /**
     * Stores each argument as given, null included, so an instance built here loses the non-null
     * default for any field passed a null. cardActs is kept by reference, so later edits to the
     * caller's array show up in this entity.
     */
    public MineCardEntity(String userId, String cardDeptName, String cardName, String cardNum, int cardImgId, String cardImgUrl, int cardBgImgId, String cardBgImgUrl, String[] cardActs, String openUrl, boolean isRele) {
        this.userId = userId;
        this.cardDeptName = cardDeptName;
        this.cardName = cardName;
        this.cardNum = cardNum;
        this.cardImgId = cardImgId;
        this.cardImgUrl = cardImgUrl;
        this.cardBgImgId = cardBgImgId;
        this.cardBgImgUrl = cardBgImgUrl;
        this.cardActs = cardActs;
        this.openUrl = openUrl;
        this.isRele = isRele;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardDeptName() {
        return cardDeptName;
    }

    public void setCardDeptName(String cardDeptName) {
        this.cardDeptName = cardDeptName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    /**
     * The icon has both an int id and a URL; their defaults are 0 and an empty string.
     */
    public int getCardImgId() {
        return cardImgId;
    }

    public void setCardImgId(int cardImgId) {
        this.cardImgId = cardImgId;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public int getCardBgImgId() {
        return cardBgImgId;
    }

    public void setCardBgImgId(int cardBgImgId) {
        this.cardBgImgId = cardBgImgId;
    }

    public String getCardBgImgUrl() {
        return cardBgImgUrl;
    }

    public void setCardBgImgUrl(String cardBgImgUrl) {
        this.cardBgImgUrl = cardBgImgUrl;
    }

    /**
     * Returns the internal array itself, so writing into the result changes this entity's action
     * labels.
     */
    public String[] getCardActs() {
        return cardActs;
    }

    public void setCardActs(String[] cardActs) {
        this.cardActs = cardActs;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public boolean isRele() {
        return isRele;
    }

    public void setRele(boolean rele) {
        isRele = rele;
    }

}
