/*
 * A process-wide, thread-safe key-value cache in which each entry carries its own lifetime.
 * Lifetimes are measured on SystemClock.elapsedRealtime, so changing the wall clock does not
 * affect expiry. Expired entries are dropped lazily when get reads them, or all at once by
 * cleanExpired; until then they stay in memory.
 */
package com.galteno.baselib.utils;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据存储（使用单例）
 */

public class DataHolder {

    private static final long DEFAULT_EXPIRE_TIME = 300_000L;

    /**
     * Values are stored inside a wrapper, so null data can be put even though ConcurrentHashMap
     * rejects null values. For such an entry, get returns null exactly as it does for a missing
     * key.
     */
    private final ConcurrentHashMap<String, DataWrapper<?>> dataMap = new ConcurrentHashMap<>();

    public static DataHolder getInstance() {
        return SingleHolder.INSTANCE;
    }

    private DataHolder() {
    }

    /**
     * 保存数据，默认缓存五分钟
     */
    public <T> void put(String key, T data) {
        put(key, data, DEFAULT_EXPIRE_TIME);
    }

    /**
     * 保存数据，手动指定缓存时长
     *
     * @param expire 毫秒
     */
    public <T> void put(String key, T data, long expire) {
        if (key == null) {
            return;
        }

        dataMap.put(key, new DataWrapper<>(data, SystemClock.elapsedRealtime(), expire));
    }

    /**
     * 获取数据
     */
    public <T> T get(String key) {
        // Unlike put, which ignores a null key, a null key here reaches ConcurrentHashMap.get and
        // throws NullPointerException.
        DataWrapper wrapper = dataMap.get(key);
        if (wrapper == null) {
            return null;
        }

        if (wrapper.isExpired()) {
            dataMap.remove(key);
            return null;
        }
        return (T) wrapper.data;
    }

    /**
     * 获取数据并且移除数据
     */
    public <T> T getAndRemove(String key) {
        // The read and the removal are two separate map operations, not one atomic step.
        T data = get(key);
        remove(key);
        return data;
    }

    /**
     * 清除数据
     */
    public void remove(String key) {
        dataMap.remove(key);
    }

    /**
     * 清除过期数据
     */
    public void cleanExpired() {
        Iterator<Map.Entry<String, DataWrapper<?>>> iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DataWrapper<?>> entry = iterator.next();
            if (entry.getValue().isExpired()) {
                iterator.remove();
            }
        }
    }

    public void clear() {
        dataMap.clear();
    }

    private static class DataWrapper<T> {

        T data;

        long storeTime;

        long expireTime;

        DataWrapper(T data, long storeTime, long expireTime) {
            this.data = data;
            this.storeTime = storeTime;
            this.expireTime = expireTime;
        }

        boolean isExpired() {
            // The comparison is strict: with expire 1000, an entry is still returned exactly 1000
            // ms after storing and counts as expired from 1001 ms. A negative expire makes the
            // entry expired at once.
            return SystemClock.elapsedRealtime() - storeTime > expireTime;
        }
    }

    static class SingleHolder {
        /**
         * The holder class, and with it the single instance, is initialized on the first
         * getInstance call, and JVM class initialization makes this thread-safe.
         */
        static final DataHolder INSTANCE = new DataHolder();
    }
}
