/*
 * Spacing, background, border and shadow fields that every component config class shown here
 * extends; border and shadow are objects and may be null.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 组件配置的公共字段：内外边距、背景、边框与阴影（设计稿尺寸）
 */
public class BaseConfig {
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public String backgroundColor;
    public String backgroundImage;
    public Border border;
    public Shadow shadow;
}
