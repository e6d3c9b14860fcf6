/*
 * Combines a memory cache and a disk cache behind one key-based API: lookups try memory before
 * disk, while saves and deletes touch both stores, memory first, inside an Observable passed
 * through RxSchedulerHelper's transformer. RxCache creates it through the static get factory.
 */
package com.galteno.baselib.rxcache;

import com.galteno.baselib.rxjava.RxSchedulerHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CacheDelegate {

    private DiskCache mDiskCache;
    private MemoryCache mMemoryCache;

    private CacheDelegate(DiskCache diskCache, MemoryCache memoryCache) {
        this.mDiskCache = diskCache;
        this.mMemoryCache = memoryCache;
    }



    public static CacheDelegate get(DiskCache diskCache, MemoryCache memoryCache) {
        return new CacheDelegate(diskCache, memoryCache);
    }

    /**
     * Runs synchronously on the caller's thread; disk is asked only when memory misses.
     */
    public boolean containsKey(final String key) {
        if (!mMemoryCache.containsKey(key)) {
            return mDiskCache.containsKey(key);
        } else {
            return true;
        }
    }

    public void delete(final String key) {
        // The Observable emits no item or completion; the bare subscribe exists only to trigger
        // the work.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                mMemoryCache.delete(key);
                mDiskCache.delete(key);
            }
        }).compose(RxSchedulerHelper.<String>io_main()).subscribe();
    }

    public void save( final String key,final Object cache) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                mMemoryCache.put(key, cache);
                mDiskCache.save(key, cache);
            }
        }).compose(RxSchedulerHelper.<String>io_main()).subscribe();
    }

    /**
     * Cold, so the lookup runs again on each subscription. A disk hit is returned without being
     * copied into memory; a miss in both ends with a NullPointerException rather than an empty
     * completion, so subscribers need an error handler.
     */
    public <T> Observable<T> get( final String key,  final Class<T> cls) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // Memory first, then fall back to disk
                Object o = mMemoryCache.get(key, cls);
                if (o == null) {
                    o = mDiskCache.get(key, cls);
                }
                if (o != null) {
                    emitter.onNext((T) o);
                    emitter.onComplete();
                } else {
                    emitter.onError(new NullPointerException("no storage data"));
                    emitter.onComplete();
                }
            }
        });
    }
}
