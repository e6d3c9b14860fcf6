/*
 * Colour is a string; opacity, offsets, blur and spread are ints.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 阴影
 */
public class Shadow {
    public String color;
    public int opacity;
    public int x;
    public int y;
    public int blur;
    public int spread;
}
