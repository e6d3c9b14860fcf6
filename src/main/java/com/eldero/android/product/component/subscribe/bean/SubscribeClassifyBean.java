/*
 * Plain holder for one subscription category: string classid and classname plus an int orderid,
 * each null or 0 until set. SubscribeInfoBean carries a classid field of the same name.
 */
package com.eldero.android.product.component.subscribe.bean;

/**
 * 订阅分类（SUBSCRIBE_CLASSIFY_BEAN 表）。
 */
public class SubscribeClassifyBean {

    private String classid;
    private String classname;
    private int orderid;

    public SubscribeClassifyBean() {
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

}
