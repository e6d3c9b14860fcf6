/*
 * Static registry of the names pages may call. addEvents adds names across calls until
 * clearAllEvent empties them. getEvents returns a new list each time, with the built-in names
 * first and then the added names. All access is synchronized on the class.
 */
package com.galteno.web.config;

import com.galteno.web.pluginbean.EventPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页可调用的名称: 内置的 exitApp、phoneCall, 加上已加入的插件名
 */
public class WebPluginConfig {

    private static final String[] BUILT_IN = {"exitApp", "phoneCall"};
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void addEvents(List<EventPlugin> plugins) {
        // The list itself must not be null. Null plugins, null names and names already added are
        // skipped.
        for (EventPlugin plugin : plugins) {
            if (plugin != null && plugin.jsAction != null && !EVENTS.contains(plugin.jsAction)) {
                EVENTS.add(plugin.jsAction);
            }
        }
    }

    public static synchronized List<String> getEvents() {
        List<String> events = new ArrayList<>();
        for (String name : BUILT_IN) {
            events.add(name);
        }
        for (String name : EVENTS) {
            // An added name equal to a built-in, such as "phoneCall", appears once, in the
            // built-in position.
            if (!events.contains(name)) {
                events.add(name);
            }
        }
        return events;
    }

    public static synchronized void clearAllEvent() {
        EVENTS.clear();
    }
}
