package com.galteno.vendors.govidentityface.silentliveness.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * This class stores the bitmaps which are used in the silent liveness process.
 */
public final class SimpleImageStore {
  // Cache limit in bytes.
  private static final int CACHE_SIZE = 2 * 1024 * 1024;
  /**
   * Created eagerly, so one cache is shared by the whole process.
   */
  private static final SimpleImageStore INSTANCE = new SimpleImageStore();

  private final LruCache<String, Bitmap> mBitmapCache;

  private SimpleImageStore() {
    // sizeOf counts bytes, so CACHE_SIZE caps total pixel memory, not the number of entries; a
    // single bitmap over 2 MB is evicted at once.
    mBitmapCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
      @Override
      protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
      }
    };
  }

  public static SimpleImageStore getInstance() {
    return INSTANCE;
  }

  public Bitmap get(String key) {
    return mBitmapCache.get(key);
  }

  public void put(String key, Bitmap bitmap) {
    mBitmapCache.put(key, bitmap);
  }
}
