/*
 * Wraps fastjson conversions between Java objects, JSON strings and JSONObject trees. Parsing
 * methods catch exceptions and return null, or an empty list for json2List, so a failure looks the
 * same as missing data to the caller.
 */
package com.galteno.baselib.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JOSN 处理类，通过fastjson实现
 *
 */

public class JSONUtil {

    public static String bean2Json(final Object obj){
        return JSON.toJSONString(obj);
    }

    public static JSONObject bean2JsonObject(final Object obj) {
        if(obj == null) return null;
        JSONObject result = null;
        // Round-trips through a string so any object becomes a generic JSONObject tree.
        String json = JSON.toJSONString(obj);
        try {
            result = JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Json 转换为对象
     *
     * @param json
     * @param clz
     * @return
     */
    public static <T> T json2Bean(final String json, final Class<T> clz) {
        // Null or empty input returns null without calling the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T result = null;
        try {
            result = JSON.parseObject(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject json2JsonObject(final String jsonString) {
        if(TextUtils.isEmpty(jsonString)) return null;
        JSONObject result = null;
        try {
            result = JSON.parseObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Json 转换为对象数组
     *
     * @param array 数组
     * @param clz
     * @return
     */
    public static <T> List<T> json2List(final String array, final Class<T> clz) {
        List<T> result = new ArrayList<>();
        if (TextUtils.isEmpty(array)) {
            // Empty input and parse failures both return the empty list built above, since a
            // throwing parseArray leaves result unassigned.
            return result;
        }
        try {
            result = JSON.parseArray(array, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Json 转换为对象
     *
     * @param json
     * @param clz
     * @return
     */
    public static <T> T json2Object(final String json, final Class<T> clz) {
        // Unlike json2Bean, there is no empty-string check and errors are swallowed without
        // printing, so any failure just yields null.
        T result = null;
        try {
            result = JSON.parseObject(json, clz);
        } catch (Exception e) {
        }
        return result;
    }
}
