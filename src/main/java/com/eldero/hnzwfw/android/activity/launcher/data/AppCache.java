/*
 * Holds process-wide app state in one lazily created singleton: the logged-in user, the login
 * response, the session id, image base URLs, a bridge context and a persisted flag. Two memory
 * stores back it: a size-bounded LRU of strings for H5 data and an unbounded map of arbitrary
 * objects. putCache and getCache can also write through to or read back from AppDatabaseManager.
 * The Native2H5 writers wrap a value as a {"key","data"} JSON envelope, and the 2Native readers
 * unwrap the "data" field again, so the two are meant to be used as pairs. The maps themselves are
 * not synchronized.
 */
package com.eldero.hnzwfw.android.activity.launcher.data;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.eldero.hnzwfw.android.activity.launcher.module.UserBean;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.LoginResponse;
import com.mpaas.mas.adapter.api.MPLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * APP缓存
 */
public class AppCache {

    private static final String TAG = "AppCache";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile AppCache instance;

    // 内存缓存
    private static final int MAX_CACHE_SIZE = 5 * 1024 * 1024;
    private LruCache<String, String> h5CacheMap;
    // 固定缓存
    private HashMap<String, Object> fixedCacheMap;
    // 图片自定义域名
    private String MPSImageUrl;
    private String PBImageUrl;

    // 用户登录信息
    private LoginResponse loginResponse;
    private volatile UserBean userBean;
    private Boolean guideHome = null;//是否要首页引导页

    private WeakReference<H5BridgeContext> h5BridgeContextWeakReference;

    private String smartServiceFlag;//智慧人社
    private String MyServiceFlag;//我的服务
    private String chinaLifeState;

    private AppCache() {
        // sizeOf counts string characters, so MAX_CACHE_SIZE caps the total at 5 × 1024 × 1024 =
        // 5,242,880 chars of values (keys excluded); beyond that the least recently used entries
        // are evicted.
        h5CacheMap = new LruCache<String, String>(MAX_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, String value) {
                return !TextUtils.isEmpty(value) ? value.length() : 0;
            }
        };
        fixedCacheMap = new HashMap<>();
    }

    public static AppCache getInstance() {
        if (instance == null) {
            synchronized (AppCache.class) {
                if (instance == null) {
                    instance = new AppCache();
                }
            }
        }
        return instance;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Clears only the user and the session id (to ""); loginResponse, both caches and the
     * persisted flag are left as they are.
     */
    public void logoout() {
        setUserBean(null);
        setSessionID("");
    }

    /**
     * Login state depends on userBean alone; a stored loginResponse or session id does not count.
     */
    public boolean isLogin() {
        return userBean != null;
    }

    /**
     * An empty value deletes the key instead of storing it, and an empty key is ignored.
     */
    public void setH5MemoryCache(String key, String value) {
        if (!TextUtils.isEmpty(key) && h5CacheMap != null) {
            if (TextUtils.isEmpty(value)) {
                h5CacheMap.remove(key);
            } else {
                h5CacheMap.put(key, value);
            }
        }
    }

    public String getH5MemoryCache(String key) {
        return !TextUtils.isEmpty(key) && h5CacheMap != null ? h5CacheMap.get(key) : null;
    }


    /**
     * 向 H5 缓存 T 类型的数据
     * 一般用于 native 调用 H5 的缓存,提供方便的方法，接到取数据的方法
     *
     * @param key
     * @param data
     * @param <T>
     */
    public <T> void setNative2H5MemoryCache(String key, T data) {
        // The data is nested under "data" in a JSON envelope, so getH5MemoryCache2Native, not
        // getH5MemoryCache, returns the original value.
        JSONObject h5CacheJsonObj = new JSONObject();
        h5CacheJsonObj.put("key", key);
        h5CacheJsonObj.put("data", data);
        setH5MemoryCache(key, h5CacheJsonObj.toJSONString());
    }

    /**
     * 从 H5 缓存中获取 String 并 解析出 对应结构 传给 native 调用
     *
     * @param key
     * @return
     */
    public String getH5MemoryCache2Native(String key) {
        // Re-serializes only the "data" field of the stored envelope, so a caller receives the
        // JSON of the value without the key wrapper.
        String h5DataStr = null;
        if (getH5MemoryCache(key) != null) {
            JSONObject h5CacheJsonObj = JSON.parseObject(getH5MemoryCache(key));
            if (h5CacheJsonObj != null) {
                Object h5Data = h5CacheJsonObj.get("data");
                h5DataStr = JSON.toJSONString(h5Data);
            }
        }
        return h5DataStr;
    }

    /**
     * 从 H5 缓存中获取 T 并 解析出 对应结构 传给 native 调用
     *
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getH5MemoryCache2Native(String key, Class<T> clazz) {
        // Runs the string lookup and unwrap twice, once for the null check and once for parsing
        // into clazz.
        return getH5MemoryCache2Native(key) == null ? null : JSON.parseObject(getH5MemoryCache2Native(key), clazz);
    }

    /**
     * 设置 String 数据，支持 入库存储
     *
     * @param key
     * @param data
     * @param isContainDB 是否 包含 入库
     */
    public void putCache(String key, String data, boolean isContainDB) {

        // With an empty key nothing is stored, either in memory or in the database.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        putObject(key, data);
        if (isContainDB) {
            putStorageData(key, data);
        }
    }

    /**
     * 将T的数据缓存
     *
     * @param key
     * @param object
     * @param isContainDB 是否将 此数据 存入 数据库
     */
    public void putCache(String key, Object object, boolean isContainDB) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        putObject(key, object);
        if (isContainDB) {
            try {
                String data = null;
                if (object == null) {
                    putStorageData(key, "");
                } else {
                    data = JSONObject.toJSONString(object);
                    putStorageData(key, data);
                }
            } catch (Exception e) {
                // A serialization failure is only printed, while the in-memory entry written by
                // putObject stays.
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过 key 获取对应得 String 数据
     *
     * @param key
     * @param isContainDB 是否从 数据库中 获取数据
     * @return
     */
    public String getCache(String key, boolean isContainDB) {
        String data = null;
        if (TextUtils.isEmpty(key)) {
            return data;
        }
        data = (String) getObject(key);
        // The database is read only on a memory miss, and a value found there is not copied back
        // into memory (the typed overload below does copy it back).
        if (data == null && isContainDB) {
            data = getStorageData(key);
        }
        return data;
    }

    /**
     * 通过 key 获取对应得 T 数据
     *
     * @param key
     * @param clazz
     * @param isContainDB 是否从 数据库中 获取数据
     * @return
     */
    public <T> T getCache(String key, Class<T> clazz, boolean isContainDB) {
        T data = null;
        if (TextUtils.isEmpty(key)) {
            return data;
        }
        Object object = getObject(key);
        // Requires an exact class match, so a subclass instance yields null; when memory holds an
        // object of another class, the database is not consulted either, because object is
        // non-null.
        if (object != null && clazz != null && object.getClass() == clazz) {
            data = (T) object;
        }
        if (object == null && isContainDB) {
            try {
                String dataStr = getStorageData(key);
                if (!TextUtils.isEmpty(dataStr)) {
                    data = JSONObject.parseObject(dataStr, clazz);
                    // Caches the parsed database value in memory, so the next read for this key
                    // skips the database.
                    putObject(key, data);
                }
            } catch (Exception e) {
                // A JSON parse failure is only printed, and the method returns null.
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 保存内容到数据库
     *
     * @param key
     * @param data
     */
    public void putStorageData(String key, String data) {
        if (!TextUtils.isEmpty(key)) {
            AppDatabaseManager.getInstance().saveData(key, data);
        }
    }

    /**
     * 从数据库中获取内容
     *
     * @param key
     * @return
     */
    public String getStorageData(String key) {
        String data = null;
        if (!TextUtils.isEmpty(key)) {
            data = AppDatabaseManager.getInstance().getData(key);
        }
        return data;
    }








    /**
     * 向H5入库存储T 类型的数据
     * 一般用于 native 存储H5的数据,提供方便的方法，接到存数据的方法
     */
    public <T> void setNative2H5StorageCache(String key, T data) {
        // Unlike setNative2H5MemoryCache, this writes the envelope straight to the database and
        // skips both memory stores; read it back with getH5StorageCache2Native.
        JSONObject h5CacheJsonObj = new JSONObject();
        h5CacheJsonObj.put("key", key);
        h5CacheJsonObj.put("data", data);
        putStorageData(key, h5CacheJsonObj.toJSONString());
    }

    /**
     * 从 H5存储中获取String 并 解析出 对应结构 传给 native 调用
     *
     * @param key
     * @return
     */
    public String getH5StorageCache2Native(String key) {
        String h5DataStr = null;
        if (getStorageData(key) != null) {
            JSONObject h5CacheJsonObj = JSON.parseObject(getStorageData(key));
            if (h5CacheJsonObj != null) {
                Object h5Data = h5CacheJsonObj.get("data");
                h5DataStr = JSON.toJSONString(h5Data);
            }
        }
        return h5DataStr;
    }


    public void setH5BridgeContext(H5BridgeContext h5BridgeContext) {
        // A null context is ignored, so the previous one stays registered; only a weak reference
        // is held, so getH5BridgeContext may return null after garbage collection.
        if (h5BridgeContext != null) {
            if (h5BridgeContextWeakReference != null) {
                h5BridgeContextWeakReference.clear();
                h5BridgeContextWeakReference = null;
            }
            h5BridgeContextWeakReference = new WeakReference<>(h5BridgeContext);
        }
    }

    public H5BridgeContext getH5BridgeContext() {
        return h5BridgeContextWeakReference != null ? h5BridgeContextWeakReference.get() : null;
    }

    /**
     * 设置缓存
     *
     * @param key
     * @param object
     */
    public void putObject(String key, Object object) {
        // Entries are never evicted here; they stay until overwritten under the same key.
        if (fixedCacheMap == null || TextUtils.isEmpty(key)) {
            return;
        }
        fixedCacheMap.put(key, object);
    }

    /**
     * 根据 key 获取缓存的内容
     *
     * @param key
     * @return
     */
    public Object getObject(String key) {
        Object data = null;
        if (!TextUtils.isEmpty(key)) {
            data = fixedCacheMap.get(key);
        }
        return data;
    }

    /**
     * The key is the class's fully qualified name, which shares one namespace with the string keys
     * of putObject(String, Object).
     */
    public void putObject(Class clazz, Object object) {
        if (clazz == null) {
            return;
        }
        putObject(clazz.getName(), object);
    }

    public <T> T getObject(Class<T> clazz) {
        // The unchecked cast is not verified here, so a mismatched entry fails with
        // ClassCastException at the caller's assignment.
        return clazz != null ? (T) getObject(clazz.getName()) : null;
    }

    public void setMPSImageUrl(String MPSImageUrl) {
        // Empty values are ignored, so once set, the URL cannot be cleared through this setter.
        if (!TextUtils.isEmpty(MPSImageUrl)) {
            this.MPSImageUrl = MPSImageUrl;
        }
    }

    public String getMPSImageUrl() {
        return MPSImageUrl;
    }

    public void setPBImageUrl(String PBImageUrl) {
        if (!TextUtils.isEmpty(PBImageUrl)) {
            this.PBImageUrl = PBImageUrl;
        }
    }

    public String getPBImageUrl() {
        return PBImageUrl;
    }

    public void setSessionID(String mp_sId) {
        MPLogger.debug(TAG, "SET mp_sId");
        this.sessionID = mp_sId;
    }

    public String getSessionID() {
        MPLogger.debug(TAG, "GET mp_sId");
        // Never returns null; an unset or cleared session reads as "".
        return sessionID != null ? sessionID : "";
    }

    private String sessionID;


    /**
     * Always returns "N" while logged out. When logged in, the first read loads the value from
     * preferences (defaulting to "N"), and later reads reuse the loaded value.
     */
    public String getChinaLifeState() {
        String state = "N";
        if (!isLogin()) {
            state = "N";
        } else if (chinaLifeState == null) {
            chinaLifeState = AppPreference.getInstance().getSharePreferences("chinaLifeState", "N");
            state = chinaLifeState;
        } else state = chinaLifeState;
        return state;
    }

    public void setChinaLifeState(String chinaLifeState) {
        // A null value is stored as "N", and the value is written through to preferences so that
        // it survives a restart.
        if (chinaLifeState == null) this.chinaLifeState = "N";
        else this.chinaLifeState = chinaLifeState;
        AppPreference.getInstance().setSharedPreferences("chinaLifeState", this.chinaLifeState);
    }

}
