/*
 * Corner badge data; Config sizes the badge, places it by top and right offsets, and holds its
 * colours as strings.
 */
package com.galteno.waterbearlib.floor.customize.common;

/**
 * 角标：图标优先，其次文字
 */
public class AngleBean {
    public String icon;
    public String text;
    public Config config;

    public static class Config {
        public int width;
        public int height;
        public int top;
        public int right;
        public String color;
        public int fontSize;
        public String background;
    }
}
