/*
 * Per-corner radii added to BorderBase's single radius field.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 边框：边线加四个圆角（设计稿尺寸）
 */
public class Border extends BorderBase {
    public int leftTopRadius;
    public int rightTopRadius;
    public int leftBottomRadius;
    public int rightBottomRadius;
}
