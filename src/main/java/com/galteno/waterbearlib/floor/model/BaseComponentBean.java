/*
 * Each component model class shown extends this and adds its own config, plus an item or component
 * list in all but the two divider classes; getOffsetY exposes offsetY.
 */
package com.galteno.waterbearlib.floor.model;

/**
 * 组件数据基类：code 决定组件的数据类与视图，width 为组件可用宽度（设计稿尺寸），
 * offsetY 为组件在页面中的纵向偏移，dataSourceEnable 且 dataSource 非空时条目由数据源接口转换
 */
public class BaseComponentBean {
    public String code;
    public String type;
    public String name;
    public String id;
    public int width;
    public int offsetY;
    public String pageCode;
    public boolean dataSourceEnable;
    public Object dataSource;

    public int getOffsetY() {
        return offsetY;
    }
}
