package com.galteno.baselib.rxcache;

/**
 * 磁盘缓存
 */
public interface DiskCache {
    boolean containsKey(String key);

    boolean delete(String key);

    <T> T get(String key, Class<T> cls);

    <T> void save(String key, Object cache);
}
