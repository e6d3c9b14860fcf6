/*
 * Stores cache entries as JSON strings in the KeyValueHelper store obtained from the given
 * context, writing them with GSONUtil and reading them back into the requested class with
 * JSONUtil.
 */
package com.galteno.baselib.rxcache;

import android.content.Context;
import android.text.TextUtils;

import com.galteno.baselib.database.KeyValueHelper;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.JSONUtil;

public class DiskCacheImpl implements DiskCache{

    private Context context;

    public DiskCacheImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean containsKey(String key) {
        return KeyValueHelper.getInstance(context).containsKey(key);
    }

    @Override
    public boolean delete(String key) {
        return KeyValueHelper.getInstance(context).delete(key);
    }

    @Override
    public <T> T get(String key, Class<T> cls) {
        // An empty key or missing class returns null without touching the store, which
        // CacheDelegate treats as a miss.
        if (TextUtils.isEmpty(key)||cls==null){
            return null;
        }
        String value = KeyValueHelper.getInstance(context).get(key);
        return JSONUtil.json2Bean(value,cls);
    }

    @Override
    public <T> void save( String key, Object cache) {
        KeyValueHelper.getInstance(context).save(key, GSONUtil.object2Json(cache));
    }
}
