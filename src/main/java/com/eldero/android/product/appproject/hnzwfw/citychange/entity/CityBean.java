/*
 * Plain holder for one city record: a numeric id plus four string fields, each with a getter and
 * setter and no other logic.
 */
package com.eldero.android.product.appproject.hnzwfw.citychange.entity;

/**
 * 城市（interfaces/cates.do 的 resource），缓存在 CITY_BEAN 表。
 */
public class CityBean {

    /**
     * Boxed Long rather than long, so an id that has not been set reads as null instead of 0.
     */
    private Long id;
    private String iid;
    private String cityName;
    private String pid;
    private String spec;

    public CityBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

}
