/*
 * Process-wide singleton holding at most one object per class, keyed by the exact Class passed in.
 */
package com.eldero.hnzwfw.android.activity.common.api.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存：每个类型存一个对象
 */
public class AppCache {
    private static volatile AppCache instance;
    private final Map<Class, Object> objects = new ConcurrentHashMap<>();

    private AppCache() {
    }

    public static AppCache getInstance() {
        // Double-checked locking; volatile on instance makes the finished cache visible to other
        // threads once it is published.
        if (instance == null) {
            synchronized (AppCache.class) {
                if (instance == null) {
                    instance = new AppCache();
                }
            }
        }
        return instance;
    }

    public <T> T getObject(Class<T> clazz) {
        return clazz.cast(objects.get(clazz));
    }

    public <T> void putObject(Class<T> clazz, T object) {
        // ConcurrentHashMap rejects null values, so putting null removes the entry instead, and
        // getObject then returns null.
        if (object == null) {
            objects.remove(clazz);
        } else {
            objects.put(clazz, object);
        }
    }
}
