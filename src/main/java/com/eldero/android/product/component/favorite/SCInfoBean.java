/*
 * Mirrors one saved info row, with string fields matching InfoBean's, and converts in both
 * directions. from copies an InfoBean into a new row stamped with the current time;
 * FavoriteModel.insertCollection stores that row. getList takes rows, such as the list
 * queryInfoList returns, and turns them back into InfoBeans marked as collected.
 */
package com.eldero.android.product.component.favorite;

import com.eldero.android.product.component.infolist.InfoBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的信息（SCINFO_BEAN 表）。
 */
public class SCInfoBean {

    /**
     * Row key; from never sets it, so new rows start with a null id.
     */
    private Long id;
    /**
     * FavoriteModel looks up, counts and deletes rows by this value.
     */
    private String infoId;
    /**
     * The fields from resourceId to zname hold the same values as InfoBean's fields of the same
     * name, copied one to one in from and getList.
     */
    private String resourceId;
    private String infotitle;
    private String titleSubtext;
    private String imageurl;
    private String source;
    private String time;
    private String url;
    private String contentUrl;
    private String downUrl;
    private String poitype;
    private String poiLocation;
    private String address;
    private String infoType;
    private String listType;
    private String ztid;
    private String zname;
    /**
     * Set by from as epoch milliseconds in decimal; FavoriteModel sorts favorites by it.
     */
    private String collectionTime;

    public SCInfoBean() {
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

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }


    /**
     * 收藏表的一行转成可展示的信息条目。
     */
    public static List<InfoBean> getList(List<SCInfoBean> list) {
        // Returns a new list with the same size and order as the input. The input must not be
        // null, and a null element throws on its first getter.
        List<InfoBean> infos = new ArrayList<>();
        for (SCInfoBean sc : list) {
            InfoBean info = new InfoBean();
            // Fields are copied in the same order as in from, so a field added to one method must
            // also be added to the other to survive a save and reload.
            info.setInfoId(sc.getInfoId());
            info.setResourceId(sc.getResourceId());
            info.setInfotitle(sc.getInfotitle());
            info.setTitleSubtext(sc.getTitleSubtext());
            info.setImageurl(sc.getImageurl());
            info.setSource(sc.getSource());
            info.setTime(sc.getTime());
            info.setUrl(sc.getUrl());
            info.setContentUrl(sc.getContentUrl());
            info.setDownUrl(sc.getDownUrl());
            info.setPoitype(sc.getPoitype());
            info.setPoiLocation(sc.getPoiLocation());
            info.setAddress(sc.getAddress());
            info.setInfoType(sc.getInfoType());
            info.setListType(sc.getListType());
            info.setZtid(sc.getZtid());
            info.setZname(sc.getZname());
            // Carries the stored time over unchanged.
            info.setCollectionTime(sc.getCollectionTime());
            // Every converted item is flagged as collected, since it came from the favorites
            // table.
            info.setCollection(true);
            infos.add(info);
        }
        return infos;
    }

    /**
     * 由信息条目生成收藏表的一行。
     */
    public static SCInfoBean from(InfoBean info) {
        // The new row has no id and only the fields copied below; anything else InfoBean holds is
        // not stored.
        SCInfoBean sc = new SCInfoBean();
        sc.setInfoId(info.getInfoId());
        sc.setResourceId(info.getResourceId());
        sc.setInfotitle(info.getInfotitle());
        sc.setTitleSubtext(info.getTitleSubtext());
        sc.setImageurl(info.getImageurl());
        sc.setSource(info.getSource());
        sc.setTime(info.getTime());
        sc.setUrl(info.getUrl());
        sc.setContentUrl(info.getContentUrl());
        sc.setDownUrl(info.getDownUrl());
        sc.setPoitype(info.getPoitype());
        sc.setPoiLocation(info.getPoiLocation());
        sc.setAddress(info.getAddress());
        sc.setInfoType(info.getInfoType());
        sc.setListType(info.getListType());
        sc.setZtid(info.getZtid());
        sc.setZname(info.getZname());
        // Stamped with the current time instead of copying the info's collectionTime; for example,
        // 1700000000000 ms is stored as the string "1700000000000".
        sc.setCollectionTime(String.valueOf(System.currentTimeMillis()));
        return sc;
    }
}
