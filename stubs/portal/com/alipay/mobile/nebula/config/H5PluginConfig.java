package com.alipay.mobile.nebula.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the mPaaS plug-in registration: bundle, plug-in class, scope ("page", "session",
 * "service") and the events it takes, joined with "|".
 */
public class H5PluginConfig {

    public String bundleName;
    public String className;
    public String scope;
    public String events;

    public H5PluginConfig(String bundleName, String className, String scope, String events) {
        this.bundleName = bundleName;
        this.className = className;
        this.scope = scope;
        this.events = events;
    }

    public List<String> getEventsList() {
        if (events == null || events.isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.asList(events.split("\\|"));
    }
}
