/*
 * Tab content panel; only a background colour string.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 选项卡内容面板
 */
public class Panel {
    public String backgroundColor;
}
