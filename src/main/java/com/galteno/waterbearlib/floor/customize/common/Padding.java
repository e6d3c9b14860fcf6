/*
 * Holds two sets of side fields, left/right/top/bottom and paddingLeft/Right/Top/Bottom, each an
 * int defaulting to 0.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 内边距（设计稿尺寸）
 */
public class Padding {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
}
