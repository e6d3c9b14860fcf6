/*
 * Tab bar layout; align is a string, and each side may carry an Extra text block.
 */
package com.galteno.waterbearlib.floor.customize.common;

import com.galteno.common.waterbearModule.server.response.LinkConfig;

/**
 * 选项卡导航栏：高度、对齐（between / center / left / right）、左右附加文字与底边线
 */
public class Nav {
    public int height;
    public String align;
    public int paddingLeft;
    public int paddingRight;
    public Extra leftExtra;
    public Extra rightExtra;
    public BorderBase borderBottom;

    /**
     * Carries the same source fields and linkConfig as an item; EVENT_TEXT_CLICK covers these
     * extras.
     */
    public static class Extra {
        public String content;
        public int fontSize;
        public String color;
        public int marginLeft;
        public int marginRight;
        public String $sourceName;
        public String $sourceType;
        public LinkConfig linkConfig;
    }
}
