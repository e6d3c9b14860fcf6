package com.eldero.android.product.component.infolist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable list item. The Parcel constructor and writeToParcel share one fixed field order, and
 * any change to the fields must be made in both.
 */
public class InfoBean implements Parcelable {

    /**
     * Boxed so it can be null. For that reason it goes through writeValue/readValue rather than
     * writeLong/readLong.
     */
    private Long id;
    private String infoId;
    private String resourceId;
    private String resName;
    private String infotitle;
    private String titleSubtext;
    private String subTilte;
    private String imageurl;
    private String source;
    private String time;
    private String url;
    private String contentUrl;
    private String downUrl;
    private int topId;
    private int orderId;
    private String poitype;
    private String poiLocation;
    private String address;
    private String infoType;
    private String listType;
    private String ztid;
    private String zname;
    private int commentcount;
    private int iscomment;
    private String sendtime;
    private String collectionTime;
    private String mark;
    private String tagid;
    private String audiourl;
    private String audiotime;
    private String tagcolor;
    private String tagname;
    /**
     * 列表接口返回的刷新标记，不入库。
     */
    private String flag;
    /**
     * Stays false unless set explicitly. isCollection likewise starts false.
     */
    private boolean isRead = false;
    private boolean isCollection;

    /**
     * 是否默认播放视频
     */
    public boolean isVideoShow = false;

    /**
     * Read order is id, then twelve strings up to downUrl, then topId and orderId, then seven
     * strings up to zname, then commentcount and iscomment, then eight strings up to tagname, and
     * finally the three flag bytes. One misplaced read shifts every field after it.
     */
    protected InfoBean(Parcel in) {
        // Yields null when null was written, and the cast accepts that, so a missing id survives
        // the round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        infoId = in.readString();
        resourceId = in.readString();
        resName = in.readString();
        infotitle = in.readString();
        titleSubtext = in.readString();
        subTilte = in.readString();
        imageurl = in.readString();
        source = in.readString();
        time = in.readString();
        url = in.readString();
        contentUrl = in.readString();
        downUrl = in.readString();
        topId = in.readInt();
        orderId = in.readInt();
        poitype = in.readString();
        poiLocation = in.readString();
        address = in.readString();
        infoType = in.readString();
        listType = in.readString();
        ztid = in.readString();
        zname = in.readString();
        commentcount = in.readInt();
        iscomment = in.readInt();
        sendtime = in.readString();
        collectionTime = in.readString();
        mark = in.readString();
        tagid = in.readString();
        audiourl = in.readString();
        audiotime = in.readString();
        tagcolor = in.readString();
        tagname = in.readString();
        // Booleans are stored as single bytes, and any non-zero value reads as true.
        isRead = in.readByte() != 0;
        isCollection = in.readByte() != 0;
        // isVideoShow travels through the parcel even though the long constructor never sets it.
        isVideoShow = in.readByte() != 0;
    }

    /**
     * All strings and id start null, ints start at 0, and the flags start false.
     */
    public InfoBean() {
    }

    /**
     * Does not take isRead, isCollection or isVideoShow, so all three keep their default of false.
     * The arguments follow field declaration order. Many String parameters sit side by side, so
     * swapped arguments still compile.
     */
    public InfoBean(Long id, String infoId, String resourceId, String resName,
                    String infotitle, String titleSubtext, String subTilte,
                    String imageurl, String source, String time, String url,
                    String contentUrl, String downUrl, int topId, int orderId,
                    String poitype, String poiLocation, String address,
                    String infoType, String listType, String ztid, String zname,
                    int commentcount, int iscomment, String sendtime,
                    String collectionTime, String mark, String tagid,
                    String audiourl, String audiotime, String tagcolor,
                    String tagname) {
        this.id = id;
        this.infoId = infoId;
        this.resourceId = resourceId;
        this.resName = resName;
        this.infotitle = infotitle;
        this.titleSubtext = titleSubtext;
        this.subTilte = subTilte;
        this.imageurl = imageurl;
        this.source = source;
        this.time = time;
        this.url = url;
        this.contentUrl = contentUrl;
        this.downUrl = downUrl;
        this.topId = topId;
        this.orderId = orderId;
        this.poitype = poitype;
        this.poiLocation = poiLocation;
        this.address = address;
        this.infoType = infoType;
        this.listType = listType;
        this.ztid = ztid;
        this.zname = zname;
        this.commentcount = commentcount;
        this.iscomment = iscomment;
        this.sendtime = sendtime;
        this.collectionTime = collectionTime;
        this.mark = mark;
        this.tagid = tagid;
        this.audiourl = audiourl;
        this.audiotime = audiotime;
        this.tagcolor = tagcolor;
        this.tagname = tagname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titleSubtext;
    }

    public void setTitleSubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    public String getSubTilte() {
        return subTilte;
    }

    public void setSubTilte(String subTilte) {
        this.subTilte = subTilte;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getPoiLocation() {
        return poiLocation;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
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

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(String audiotime) {
        this.audiotime = audiotime;
    }

    public String getTagcolor() {
        return tagcolor;
    }

    public void setTagcolor(String tagcolor) {
        this.tagcolor = tagcolor;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isRead() {
        return this.isRead;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public boolean isCollection() {
        return this.isCollection;
    }

    public void setCollection(boolean collection) {
        this.isCollection = collection;
    }

    /**
     * The field is also public, so direct writes and this accessor read the same state.
     */
    public boolean isVideoShow() {
        return this.isVideoShow;
    }

    public void setVideoShow(boolean videoShow) {
        this.isVideoShow = videoShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id can be written. writeLong cannot
        // represent null.
        dest.writeValue(id);
        dest.writeString(infoId);
        dest.writeString(resourceId);
        dest.writeString(resName);
        dest.writeString(infotitle);
        dest.writeString(titleSubtext);
        dest.writeString(subTilte);
        dest.writeString(imageurl);
        dest.writeString(source);
        dest.writeString(time);
        dest.writeString(url);
        dest.writeString(contentUrl);
        dest.writeString(downUrl);
        dest.writeInt(topId);
        dest.writeInt(orderId);
        dest.writeString(poitype);
        dest.writeString(poiLocation);
        dest.writeString(address);
        dest.writeString(infoType);
        dest.writeString(listType);
        dest.writeString(ztid);
        dest.writeString(zname);
        dest.writeInt(commentcount);
        dest.writeInt(iscomment);
        dest.writeString(sendtime);
        dest.writeString(collectionTime);
        dest.writeString(mark);
        dest.writeString(tagid);
        dest.writeString(audiourl);
        dest.writeString(audiotime);
        dest.writeString(tagcolor);
        dest.writeString(tagname);
        // The flags go last, matching the final three reads in the Parcel constructor.
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (isCollection ? 1 : 0));
        dest.writeByte((byte) (isVideoShow ? 1 : 0));
    }

    /**
     * Parcelable requires this static field to be named CREATOR.
     */
    public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel source) {
            return new InfoBean(source);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };
}
