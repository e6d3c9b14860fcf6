package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mPaaS H5 helper: the container's providers, registered by interface name.
 */
public class H5Utils {

    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();

    public static void setProvider(String name, Object provider) {
        PROVIDERS.put(name, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return (T) PROVIDERS.get(name);
    }
}
