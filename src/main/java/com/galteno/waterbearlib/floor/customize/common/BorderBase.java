/*
 * Used directly for underlines such as Nav and ActiveTab borderBottom, and extended by Border with
 * corner radii.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 边线：样式（solid / dashed / dotted / unset）、颜色、粗细、间隔、宽度、圆角与模式
 */
public class BorderBase {
    public String style;
    public String color;
    public int size;
    public int space;
    public int width;
    public int radius;
    public String mode;
}
