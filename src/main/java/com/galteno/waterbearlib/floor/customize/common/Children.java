/*
 * Has BaseItem's fields except bizType, angle and children, so a child carries its own click data
 * but cannot nest further.
 */
package com.galteno.waterbearlib.floor.customize.common;

import com.galteno.common.waterbearModule.server.response.LinkConfig;

/**
 * 下拉子条目
 */
public class Children {
    public String $sourceName;
    public String $sourceType;
    public LinkConfig linkConfig;
    public String image;
    public String text;
    public String name;
    public String title;
    public String icon;
}
