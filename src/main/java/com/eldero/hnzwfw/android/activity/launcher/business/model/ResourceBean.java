/*
 * Holds one resource record's settings as plain fields plus two child lists, apps and infos, and
 * lets the whole bean travel between Android components as a Parcelable. A bean is built either
 * with the no-arg constructor and setters, or by CREATOR, which rebuilds it from a Parcel through
 * the protected constructor. writeToParcel and that constructor must walk the fields in exactly
 * the same order. A Parcel stores values without names, so each read simply takes the next slot.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.List;

/**
 * 栏目资源（本地缓存表 RESOURCE_BEAN），随 Bundle 传递。
 */
public class ResourceBean implements Parcelable {

    /**
     * Boxed Long so it can be null; it travels with writeValue/readValue rather than
     * writeLong/readLong, which lets a null id survive a round trip through a Parcel.
     */
    private Long id;
    private String resourceId;
    private String resourceName;
    private String resourceType;
    private String commonType;
    private String inventtype;
    /**
     * Unlike the String fields around it, this is a primitive int, as are orderid and iscomment:
     * it starts at 0 on a new bean, travels with writeInt/readInt and can never be null.
     */
    private int issearch;
    private String bannerid;
    private String lightappurl;
    private String spec;
    private String applayout;
    private String cateimgUrl;
    private String channelid;
    private String cateid;
    private String parid;
    private int orderid;
    private String time;
    private String isShow;
    private String showtype;
    private String weibotype;
    private String hudongType;
    private String hudongUrl;
    private int iscomment;
    private String islogin;
    private String lightapptype;
    private String isshowtopview;
    /**
     * The no-arg constructor leaves both lists null, while the Parcel constructor always assigns
     * new ArrayLists, so null checks are needed only on beans filled by hand.
     */
    private List<LightAppBean> apps;
    private List<InfoBean> infos;

    public ResourceBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getInventtype() {
        return inventtype;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public int getIssearch() {
        return issearch;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getLightappurl() {
        return lightappurl;
    }

    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getApplayout() {
        return applayout;
    }

    public void setApplayout(String applayout) {
        this.applayout = applayout;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public String getHudongType() {
        return hudongType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getLightapptype() {
        return lightapptype;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public String getIsshowtopview() {
        return isshowtopview;
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean and the
     * next writeToParcel.
     */
    public List<LightAppBean> getApps() {
        return apps;
    }

    /**
     * Keeps the caller's list reference as is; later changes to that list show up here.
     */
    public void setApps(List<LightAppBean> apps) {
        this.apps = apps;
    }

    public List<InfoBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfoBean> infos) {
        this.infos = infos;
    }

    /**
     * Used only through CREATOR; reads each value in the order writeToParcel wrote it. If two
     * reads were swapped, e.g. issearch and bannerid, the int read would consume the string's
     * bytes and every later field would come from the wrong slot.
     */
    protected ResourceBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        resourceId = in.readString();
        resourceName = in.readString();
        resourceType = in.readString();
        commonType = in.readString();
        inventtype = in.readString();
        issearch = in.readInt();
        bannerid = in.readString();
        lightappurl = in.readString();
        spec = in.readString();
        applayout = in.readString();
        cateimgUrl = in.readString();
        channelid = in.readString();
        cateid = in.readString();
        parid = in.readString();
        orderid = in.readInt();
        time = in.readString();
        isShow = in.readString();
        showtype = in.readString();
        weibotype = in.readString();
        hudongType = in.readString();
        hudongUrl = in.readString();
        iscomment = in.readInt();
        islogin = in.readString();
        lightapptype = in.readString();
        isshowtopview = in.readString();
        // A fresh list is allocated first because readList adds into the list it is given; each
        // element class's loader is passed so the items can be re-created.
        apps = new ArrayList<LightAppBean>();
        in.readList(apps, LightAppBean.class.getClassLoader());
        infos = new ArrayList<InfoBean>();
        in.readList(infos, InfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content-description bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, not writeLong, because id is a nullable Long; the constructor pairs it with
        // readValue.
        dest.writeValue(id);
        dest.writeString(resourceId);
        dest.writeString(resourceName);
        dest.writeString(resourceType);
        dest.writeString(commonType);
        dest.writeString(inventtype);
        dest.writeInt(issearch);
        dest.writeString(bannerid);
        dest.writeString(lightappurl);
        dest.writeString(spec);
        dest.writeString(applayout);
        dest.writeString(cateimgUrl);
        dest.writeString(channelid);
        dest.writeString(cateid);
        dest.writeString(parid);
        dest.writeInt(orderid);
        dest.writeString(time);
        dest.writeString(isShow);
        dest.writeString(showtype);
        dest.writeString(weibotype);
        dest.writeString(hudongType);
        dest.writeString(hudongUrl);
        dest.writeInt(iscomment);
        dest.writeString(islogin);
        dest.writeString(lightapptype);
        dest.writeString(isshowtopview);
        // writeList sends each element through Parcel.writeValue, so every item in apps and infos
        // must be of a type Parcel can write, such as a Parcelable or Serializable object.
        dest.writeList(apps);
        dest.writeList(infos);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when it unparcels a
     * ResourceBean, so the name must not change.
     */
    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel in) {
            return new ResourceBean(in);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            // Lets the framework allocate typed arrays of beans; every slot starts null.
            return new ResourceBean[size];
        }
    };
}
