package com.galteno.waterbearlib.floor.customize.common;

import com.galteno.common.waterbearModule.server.response.LinkConfig;

import java.util.List;

/**
 * 组件条目的公共字段：来源、跳转配置、图片与文字
 */
public class BaseItem {
    /**
     * Fields shared by every component item. $sourceName and $sourceType match ComponentData's
     * sourceName and sourceType. children nests exactly one level, since Children has no children
     * list.
     */
    public String $sourceName;
    public String $sourceType;
    public LinkConfig linkConfig;
    public String image;
    public String text;
    public String name;
    public String title;
    public String icon;
    public String bizType;
    public AngleBean angle;
    public List<Children> children;
}
