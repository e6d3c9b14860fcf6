/*
 * Response wrapper with a string flag and a list of SubscribeInfoBean; resource is null until set,
 * and SubscribeListAdapter.changeList and SubscribeMyListAdapter.notifyChanged turn null into an
 * empty list.
 */
package com.eldero.android.product.component.subscribe.bean;

import java.util.List;

/**
 * 订阅栏目接口的返回。
 */
public class SubscribeEntity {

    private String flag;
    private List<SubscribeInfoBean> resource;

    public SubscribeEntity() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<SubscribeInfoBean> getResource() {
        return resource;
    }

    public void setResource(List<SubscribeInfoBean> resource) {
        this.resource = resource;
    }

}
