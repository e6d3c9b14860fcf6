/*
 * Caches server response bodies as JSON text in a private SharedPreferences file, keyed by
 * caller-chosen strings. saveAppServerData serializes with fastjson; getAppServerData reads and
 * parses, then reports synchronously through the callback on the caller's thread.
 */
package com.eldero.hnzwfw.android.activity.common.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * 服务端数据缓存：按key保存应答的body（json文本），读出时解析为调用方给的类型（body 是列表时为该类型的列表）
 */
public class AppServerComponentRepository {
    private static final String SP_NAME = "AppServerComponentRepository";
    private static AppServerComponentRepository instance;
    private final SharedPreferences preferences;

    public interface AppServerDataCallBack {
        void loadDataSucceed(Object response);

        void loadDataFailed();
    }

    private AppServerComponentRepository(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppServerComponentRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppServerComponentRepository(context);
        }
        return instance;
    }

    public void getAppServerData(String key, Class clazz, AppServerDataCallBack callBack) {
        String json = preferences.getString(key, null);
        Object data = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Text starting with [ is parsed as a List of clazz, so loadDataSucceed receives a
                // List; otherwise it receives a single clazz instance. Missing, empty or
                // unparsable text all end in loadDataFailed.
                data = json.startsWith("[") ? JSON.parseArray(json, clazz) : JSON.parseObject(json, clazz);
            } catch (Exception e) {
                data = null;
            }
        }
        if (data != null) {
            callBack.loadDataSucceed(data);
        } else {
            callBack.loadDataFailed();
        }
    }

    public void saveAppServerData(String key, Object body) {
        preferences.edit().putString(key, JSON.toJSONString(body)).apply();
    }
}
