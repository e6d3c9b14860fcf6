/*
 * Lazily created singleton that sends two requests through serviceManager, with URLs built by
 * serviceHost. getBlacklist is fire-and-forget: a successful body is re-encoded as JSON text and
 * stored under "H5BlackList" in the "urlBlackList" preferences, and a failure leaves the stored
 * value untouched. getFlagShip posts the given code and passes the result, converted to
 * FlagShipRes, to the caller's getWaterBearData callback.
 */
package com.eldero.hnzwfw.android.activity.waterbearserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.common.waterbearModule.server.response.FlagShipRes;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;

/**
 * 水熊服务端数据：H5黑名单（存 SP "urlBlackList"/"H5BlackList"，H5BlacklistUtil 读取）、旗舰店信息
 */
public class WaterBearService {
    private static WaterBearService instance;

    public interface getWaterBearData<T> {
        void onSuccess(T data);

        void onError(String errorMsg);
    }

    /**
     * Synchronized, so concurrent first calls create one instance.
     */
    public static synchronized WaterBearService sharedInstance() {
        if (instance == null) {
            instance = new WaterBearService();
        }
        return instance;
    }

    /**
     * 拉取H5黑名单并保存（失败时保留上次的）
     */
    public void getBlacklist() {
        serviceManager.getWithUrl(serviceHost.waterBearBuildUrl("waterbear/h5/blacklist"), null, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object body) {
                APSharedPreferences sp = SharedPreferencesManager.getInstance(ContextHolder.getContext(), "urlBlackList");
                // A null body stores an empty string, replacing the previous list. apply() writes
                // the preferences asynchronously.
                sp.putString("H5BlackList", body == null ? "" : JSON.toJSONString(body));
                sp.apply();
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    /**
     * 按旗舰店code取旗舰店
     */
    public void getFlagShip(String code, final getWaterBearData<FlagShipRes> result) {
        JSONObject param = new JSONObject();
        param.put("code", code);
        serviceManager.postWithUrl(serviceHost.waterBearBuildUrl("waterbear/flagship/get-by-code"), param, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object body) {
                // A null body is reported as an error with an empty message, so onError can
                // receive "" as well as the server's msg.
                if (body == null) {
                    result.onError("");
                    return;
                }
                // Round-trips through a JSON string to turn whatever object the callback delivers
                // into a FlagShipRes.
                result.onSuccess(JSON.parseObject(JSON.toJSONString(body), FlagShipRes.class));
            }

            @Override
            public void onFailed(String code, String msg) {
                result.onError(msg);
            }
        });
    }
}
