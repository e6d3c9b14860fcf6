/*
 * Plain holder for one entry of the user's subscriptions: a resourceid, an int topid and an
 * oprtime string, each null or 0 until set. It shares the resourceid and topid field names with
 * SubscribeInfoBean.
 */
package com.eldero.android.product.component.subscribe.bean;

/**
 * 我的订阅（MY_SUBSCRIBE_BEAN 表）。
 */
public class MySubscribeBean {

    private String resourceid;
    private int topid;
    private String oprtime;

    public MySubscribeBean() {
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public String getOprtime() {
        return oprtime;
    }

    public void setOprtime(String oprtime) {
        this.oprtime = oprtime;
    }

}
