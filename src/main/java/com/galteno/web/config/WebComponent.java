/*
 * Singleton that holds the WebComponentConfiguration passed to init. Before init, the getters fall
 * back: the app name is "", the blacklist is a new empty list, and the event list is null. Each
 * getter asks the configuration again, so its current values are returned.
 */
package com.galteno.web.config;

import com.galteno.web.pluginbean.EventPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页容器入口: init 时保存应用的配置
 */
public class WebComponent {

    private static final WebComponent INSTANCE = new WebComponent();
    private WebComponentConfiguration configuration;

    public static WebComponent getInstance() {
        return INSTANCE;
    }

    public void init(WebComponentConfiguration configuration) {
        this.configuration = configuration;
    }

    public WebComponentConfiguration getWebComponentConfiguration() {
        return configuration;
    }

    public String getAppName() {
        return configuration == null ? "" : configuration.getAppName();
    }

    /**
     * 每次读取最新的黑名单前缀
     */
    public List<String> getBlackList() {
        List<String> list = configuration == null ? null : configuration.getOverrideUrlPrefix();
        // A null prefix list from the configuration is replaced by an empty list, so callers can
        // iterate without a null check.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * 插件列表, 每次新建(各网页各用一组插件)
     */
    public List<EventPlugin> getEventList() {
        // Unlike the blacklist, this returns null when init has not been called. The
        // configuration's addEventList is called on every read.
        return configuration == null ? null : configuration.addEventList();
    }
}
