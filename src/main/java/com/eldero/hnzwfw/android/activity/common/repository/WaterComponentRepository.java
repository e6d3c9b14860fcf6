/*
 * Caches floor page responses as JSON text in a private SharedPreferences file keyed by page code.
 * Reads parse on the calling thread but deliver the result later through a post to the main
 * looper, so the callback never runs inside getLocalFloorInfo itself. reset wipes every entry
 * synchronously.
 */
package com.eldero.hnzwfw.android.activity.common.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;

/**
 * 楼层页面缓存：按页面code保存服务端返回的页面（json文本）
 */
public class WaterComponentRepository {
    private static final String SP_NAME = "WaterComponentRepository";
    private static WaterComponentRepository instance;
    private final SharedPreferences preferences;

    public interface FloorInfoCallBack {
        void loadDataSucceed(FloorInfoResponse response);

        void loadDataFailed();
    }

    private WaterComponentRepository(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized WaterComponentRepository getInstance(Context context) {
        if (instance == null) {
            instance = new WaterComponentRepository(context);
        }
        return instance;
    }

    /**
     * 读取缓存的页面，没有或内容为空时 loadDataFailed；结果随后在主线程交回（调用方在此调用返回后才备好视图）
     */
    public void getLocalFloorInfo(String pageCode, final FloorInfoCallBack callBack) {
        String json = preferences.getString(pageCode, null);
        FloorInfoResponse response = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                response = JSON.parseObject(json, FloorInfoResponse.class);
            } catch (Exception e) {
                response = null;
            }
        }
        // Copied into a final local so the posted lambda can capture it.
        final FloorInfoResponse cached = response;
        new Handler(Looper.getMainLooper()).post(() -> {
            // A page that parsed still counts as a miss when its body is null or its content is
            // empty.
            if (cached != null && cached.body != null && !TextUtils.isEmpty(cached.body.getContent())) {
                callBack.loadDataSucceed(cached);
            } else {
                callBack.loadDataFailed();
            }
        });
    }

    public void saveFloorInfo(String pageCode, FloorInfoResponse response) {
        // apply writes to disk asynchronously, but a read made right after already sees the new
        // value.
        preferences.edit().putString(pageCode, JSON.toJSONString(response)).apply();
    }

    /**
     * 清空全部缓存（崩溃恢复时调用）
     */
    public void reset() {
        // commit writes before returning, unlike apply, so the cache is empty by the time reset
        // returns.
        preferences.edit().clear().commit();
    }
}
