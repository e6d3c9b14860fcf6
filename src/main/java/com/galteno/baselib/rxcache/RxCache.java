/*
 * Process-wide entry point to the two-level cache: getInstance lazily builds one RxCache whose
 * CacheDelegate pairs a disk and a memory cache, and each public method forwards to that delegate.
 * Only get applies RxSchedulerHelper's transformer here; save and delete apply it inside the
 * delegate.
 */
package com.galteno.baselib.rxcache;

import android.content.Context;

import com.galteno.baselib.rxjava.RxSchedulerHelper;

import io.reactivex.Observable;

public class RxCache {
    private static volatile RxCache cache;
    private CacheDelegate cacheDelegate;
    private Context context;

    /**
     * Double-checked locking on the volatile field creates the instance once; the context from the
     * first call is kept and later arguments are ignored.
     */
    public static RxCache getInstance(Context context) {
        if (cache == null) {
            synchronized (RxCache.class) {
                if (cache == null) {
                    cache = new Builder(context).build();
                }
            }
        }
        return cache;
    }

    public boolean containsKey(String key) {
        // Synchronous, unlike get, save and delete.
        return cacheDelegate.containsKey(key);
    }

    public void delete(String key) {
        cacheDelegate.delete(key);
    }

    public <T> Observable<T> get(String key, Class<T> cls) {
        return cacheDelegate.get(key, cls).compose(RxSchedulerHelper.<T>io_main());
    }

    public void save(String key, Object cache) {
        cacheDelegate.save(key, cache);
    }

    private RxCache(DiskCache diskCache, MemoryCache memoryCache){
        cacheDelegate = CacheDelegate.get(diskCache, memoryCache);
    }

    public static class Builder {
        DiskCache mDiskCache;
        MemoryCache mMemoryCache;
        Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RxCache build() {
            // Stores left unset fall back to the context-backed default implementations.
            if (mDiskCache == null) {
                mDiskCache = new DiskCacheImpl(context);
            }
            if (mMemoryCache == null) {
                mMemoryCache = new MemoryCacheImpl(context);
            }
            return new RxCache(mDiskCache, mMemoryCache);
        }

        public Builder setDiskCache(DiskCache diskCache) {
            mDiskCache = diskCache;
            return this;
        }

        public Builder setMemoryCache(MemoryCache memoryCache) {
            mMemoryCache = memoryCache;
            return this;
        }
    }

}
