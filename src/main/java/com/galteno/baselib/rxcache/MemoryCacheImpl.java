/*
 * Keeps cache entries in memory as JSON strings inside an LruCache, serializing with GSONUtil on
 * put and parsing with JSONUtil on get.
 */
package com.galteno.baselib.rxcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.JSONUtil;

public class MemoryCacheImpl implements MemoryCache {
    private Context context;
    private LruCache<String,String> lruCache;
    /**
     * Budget of 5 * 1024 * 1024 = 5,242,880 units; since sizeOf counts characters, that is about
     * five million JSON characters before the least recently used entries are evicted.
     */
    private final static int MAX_CACHE_SIZE = 5 * 1024 * 1024;

    public MemoryCacheImpl(Context context) {
        this.context = context;
        lruCache = new LruCache<String, String>(MAX_CACHE_SIZE){
            // Size is measured in characters of the stored JSON
            @Override
            protected int sizeOf(String key, String value) {
                return TextUtils.isEmpty(value)?0:value.length();
            }
        };
    }

    @Override
    public boolean containsKey(String key) {
        // LruCache.get also marks the entry as recently used, so this check postpones its
        // eviction.
        return lruCache.get(key)!=null?true:false;
    }

    @Override
    public boolean delete(String key) {

        // True only when a non-empty value was removed.
        return !TextUtils.isEmpty(lruCache.remove(key));
    }

    @Override
    public  <T> T get(String key,Class<T> cls) {
        if (TextUtils.isEmpty(key)||cls==null){
            return null;
        }
        String value = lruCache.get(key);
        if (TextUtils.isEmpty(value)){
            return null;
        }
        return JSONUtil.json2Bean(value,cls);
    }

    @Override
    public <T> void put( String key, Object cache) {
        lruCache.put(key, GSONUtil.object2Json(cache));
    }
}
