/*
 * Under the halving rule, fontSize 28 is shown at 14sp; lines and lineHeight default to 0.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 文字样式：字号（设计稿尺寸，显示时减半按 sp 使用）、颜色、字重、行高、对齐与行数
 */
public class TextStyle {
    public int fontSize;
    public String color;
    public String fontWeight;
    public int lineHeight;
    public String textAlign;
    public int lines;
    public String textDecoration;
}
