package com.galteno.baselib.rxcache;

/**
 * 内存缓存
 */
public interface MemoryCache {
    boolean containsKey(String key);

    boolean delete(String key);

    <T> T get(String key, Class<T> cls);

    <T> void put(String key, Object cache);
}
