/*
 * Selected-tab style: every GeneralTab field plus a bottom indicator line.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 选项卡选中样式，borderBottom 为选中指示线
 */
public class ActiveTab extends GeneralTab {
    public BorderBase borderBottom;
}
