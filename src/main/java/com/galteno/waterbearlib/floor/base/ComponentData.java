/*
 * Click payload that NewWaterBearComponent forwards to the host configuration when it arrives as
 * an event's data; every field is public and may be null.
 */
package com.galteno.waterbearlib.floor.base;

import com.galteno.common.waterbearModule.server.response.LinkConfig;

import java.io.Serializable;

/**
 * 组件点击数据：来源名称与类型、跳转配置、所在页面编码
 */
public class ComponentData implements Serializable {
    public String sourceName;
    public String sourceType;
    public LinkConfig linkConfig;
    public String pageCode;
}
