/*
 * Response wrapper for the user's subscriptions: string result and message fields plus a list of
 * MySubscribeBean in resource, which is null until set. Unlike the other entities it has no flag
 * field.
 */
package com.eldero.android.product.component.subscribe.bean;

import java.util.List;

/**
 * 我的订阅接口的返回。
 */
public class SubscribeMyEntity {

    private String result;
    private String message;
    private List<MySubscribeBean> resource;

    public SubscribeMyEntity() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MySubscribeBean> getResource() {
        return resource;
    }

    public void setResource(List<MySubscribeBean> resource) {
        this.resource = resource;
    }

}
