/*
 * Pairs a plugin with the name pages use. WebPluginConfig.addEvents reads only jsAction and skips
 * null ones.
 */
package com.galteno.web.pluginbean;

import com.galteno.web.config.WebSimplePlugin;

/**
 * 插件与页面调用名的对应
 */
public class EventPlugin {
    public WebSimplePlugin webSimplePlugin;
    public String jsAction;

    public EventPlugin(WebSimplePlugin webSimplePlugin, String jsAction) {
        this.webSimplePlugin = webSimplePlugin;
        this.jsAction = jsAction;
    }
}
