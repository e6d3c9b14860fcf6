/*
 * Holds one light app's ids, name, url, icon path, several string-valued settings, a collection
 * time, a mark, an isMine flag and an order number, with a plain getter and setter for each field.
 * The class is Serializable and has no transient fields, so default Java serialization writes all
 * fifteen fields. No serialVersionUID is declared, so the stream id is computed from the class
 * shape, and changing its members can make previously serialized data unreadable.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

import java.io.Serializable;

/**
 * Plain holder; Serializable, so ResourceBean can write its apps list into a Parcel.
 */
public class LightAppBean implements Serializable {

    private Long id;
    private String appid;
    private String resourceid;
    private String channelid;
    private String appname;
    private String url;
    private String iconpath;
    /**
     * isopen and isshowtopview are Strings, not booleans, so they hold whatever text is assigned;
     * nothing in this class checks or converts them.
     */
    private String isopen;
    private String isshowtopview;
    private String hudongtype;
    private String lightapptype;
    private String collectionTime;
    private String mark;
    private boolean isMine;
    /**
     * orderid is a primitive, so it is 0 when never set, whereas id can be null.
     */
    private int orderid;

    /**
     * Sets all fifteen fields in declaration order. Twelve consecutive String parameters, appid
     * through mark, mean a swapped pair still compiles and lands in the wrong fields.
     */
    public LightAppBean(Long id, String appid, String resourceid,
                        String channelid, String appname, String url, String iconpath,
                        String isopen, String isshowtopview, String hudongtype, String lightapptype,
                        String collectionTime, String mark, boolean isMine, int orderid) {
        this.id = id;
        this.appid = appid;
        this.resourceid = resourceid;
        this.channelid = channelid;
        this.appname = appname;
        this.url = url;
        this.iconpath = iconpath;
        this.isopen = isopen;
        this.isshowtopview = isshowtopview;
        this.hudongtype = hudongtype;
        this.lightapptype = lightapptype;
        this.collectionTime = collectionTime;
        this.mark = mark;
        this.isMine = isMine;
        this.orderid = orderid;
    }

    /**
     * Leaves the object fields null, isMine false and orderid 0 until setters run. Java
     * deserialization does not call this constructor; it restores the fields directly from the
     * stream.
     */
    public LightAppBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getIsshowtopview() {
        return isshowtopview;
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    public String getHudongtype() {
        return hudongtype;
    }

    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }

    public String getLightapptype() {
        return lightapptype;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean getIsMine() {
        return this.isMine;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }


    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }
}
