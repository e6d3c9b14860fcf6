/*
 * Data model for the spacer: a height and a colour, in a ConfigBean that does not extend
 * BaseConfig.
 */
package com.galteno.waterbearlib.floor.model;

/**
 * 间距
 */
public class SpacerBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public int height;
        public String color;
    }
}
