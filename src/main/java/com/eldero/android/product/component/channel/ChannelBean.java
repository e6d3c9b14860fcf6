/*
 * Parcelable holder for one navigation channel: twelve String fields plus an int orderid.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. A new field must therefore go in the same position in both methods; otherwise
 * every later field is read into the wrong slot. ChannelPresenter sets orderid from each channel's
 * position in the server's list.
 */
package com.eldero.android.product.component.channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页底部导航频道（interfaces/first.do 的 channels），缓存在 CHANNEL_BEAN 表。
 */
public class ChannelBean implements Parcelable {

    private String id;
    private String name;
    private String type;
    private String channeltype;
    private String coltype;
    private String commontype;
    private String issearch;
    private String bannerid;
    private String inventtype;
    private String lightappurl;
    private String remark;
    private String firstpic;
    /**
     * Not trusted from the server: parseChannels overwrites it with the element's index. The
     * cached table is read back sorted ascending by this value.
     */
    private int orderid;

    public ChannelBean() {
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getColtype() {
        return coltype;
    }

    public void setColtype(String coltype) {
        this.coltype = coltype;
    }

    public String getCommontype() {
        return commontype;
    }

    public void setCommontype(String commontype) {
        this.commontype = commontype;
    }

    public String getIssearch() {
        return issearch;
    }

    public void setIssearch(String issearch) {
        this.issearch = issearch;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getInventtype() {
        return inventtype;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public String getLightappurl() {
        return lightappurl;
    }

    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFirstpic() {
        return firstpic;
    }

    public void setFirstpic(String firstpic) {
        this.firstpic = firstpic;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A String written as null reads back as
     * null, so unset fields survive the round trip.
     */
    protected ChannelBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        channeltype = in.readString();
        coltype = in.readString();
        commontype = in.readString();
        issearch = in.readString();
        bannerid = in.readString();
        inventtype = in.readString();
        lightappurl = in.readString();
        remark = in.readString();
        firstpic = in.readString();
        // orderid is last in both methods, and the int must be read where it was written. Moving
        // it in only one method would shift every value after it.
        orderid = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(channeltype);
        dest.writeString(coltype);
        dest.writeString(commontype);
        dest.writeString(issearch);
        dest.writeString(bannerid);
        dest.writeString(inventtype);
        dest.writeString(lightappurl);
        dest.writeString(remark);
        dest.writeString(firstpic);
        dest.writeInt(orderid);
    }

    /**
     * The platform looks up this static CREATOR to rebuild a ChannelBean from a Parcel and to
     * allocate typed arrays of it.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            return new ChannelBean(in);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
}
