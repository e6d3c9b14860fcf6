/*
 * Pairs a topic with any payload; both fields are public and mutable.
 */
package com.eldero.android.product.utils;

/**
 * RxBus 上传递的一条消息：topic 主题，content 内容（可为空）。
 */
public class RxEventMsg {

    public String topic;
    public Object content;

    public RxEventMsg(String topic, Object content) {
        this.topic = topic;
        this.content = content;
    }
}
