/*
 * Response wrapper holding a string flag and the list of SubscribeClassifyBean categories; classes
 * stays null until setClasses is called, so readers must handle a null list.
 */
package com.eldero.android.product.component.subscribe.bean;

import java.util.List;

/**
 * 订阅分类接口的返回。
 */
public class SubscribeClassifyEntity {

    private String flag;
    private List<SubscribeClassifyBean> classes;

    public SubscribeClassifyEntity() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<SubscribeClassifyBean> getClasses() {
        return classes;
    }

    public void setClasses(List<SubscribeClassifyBean> classes) {
        this.classes = classes;
    }

}
