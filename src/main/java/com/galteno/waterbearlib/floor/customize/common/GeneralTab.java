/*
 * Unselected tab appearance, which ActiveTab extends; colours and backgrounds are strings and
 * sizes are ints.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 选项卡未选中样式
 */
public class GeneralTab {
    public String background;
    public String backgroundImage;
    public Border border;
    public String color;
    public int fontSize;
    public String fontWeight;
    public int paddingLeft;
    public int paddingRight;
    public int space;
    public int width;
}
