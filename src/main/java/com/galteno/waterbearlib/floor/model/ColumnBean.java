/*
 * The list's element type is the base class, so any component, including another ColumnBean, can
 * sit in a column; config adds nothing to BaseConfig.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;

import java.util.List;

/**
 * 容器：纵向排列 components
 */
public class ColumnBean extends BaseComponentBean {
    public ConfigBean config;
    public List<BaseComponentBean> components;

    public static class ConfigBean extends BaseConfig {
    }
}
