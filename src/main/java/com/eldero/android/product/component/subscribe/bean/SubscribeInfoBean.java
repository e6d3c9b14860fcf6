/*
 * Plain holder for one subscribable item: twelve string fields, two int fields and a boolean, each
 * with a getter and setter and no other logic. The shown adapters read resourceid, resourcename,
 * topid and subscribed. SubscribeListAdapter flips subscribed through changeItem and reserItem, so
 * after a click the flag holds the confirmed or restored button state rather than only what was
 * loaded.
 */
package com.eldero.android.product.component.subscribe.bean;

/**
 * 可订阅的栏目（SUBSCRIBE_INFO_BEAN 表），subscribed 表示是否已订阅。
 */
public class SubscribeInfoBean {

    /**
     * Sent as the id in ListItemListener.OnAddBtnClick when the row's button is tapped.
     */
    private String resourceid;
    private String resourcename;
    private String resourcetype;
    private String commontype;
    private String bannerid;
    private String hudongtype;
    private String hudongurl;
    private String islogin;
    private String issearch;
    private String weibotype;
    private String imgurl;
    private String classid;
    /**
     * Non-zero means pinned: SubscribeMyListAdapter shows a marker for it, and 0, the default,
     * shows none.
     */
    private int topid;
    private int orderid;
    /**
     * Starts false, so a bean that was never marked shows the subscribe button.
     */
    private boolean subscribed;

    public SubscribeInfoBean() {
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getCommontype() {
        return commontype;
    }

    public void setCommontype(String commontype) {
        this.commontype = commontype;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getHudongtype() {
        return hudongtype;
    }

    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }

    public String getHudongurl() {
        return hudongurl;
    }

    public void setHudongurl(String hudongurl) {
        this.hudongurl = hudongurl;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getIssearch() {
        return issearch;
    }

    public void setIssearch(String issearch) {
        this.issearch = issearch;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

}
