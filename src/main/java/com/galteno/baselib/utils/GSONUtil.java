/*
 * Converts between JSON and objects with one shared Gson built at class load. Its List
 * deserializer strips JSON nulls from every array in the tree before binding. json2List and
 * json2Object use this shared instance, while json2List2 uses a plain Gson and keeps the nulls.
 * Empty input gives null, and a null object serializes to "".
 */
package com.galteno.baselib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GSONUtil {

    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = buildGson();
        }
    }

    /**
     * 移除空元素
     */
    private static void removeNullElementInArray(JsonElement jsonElement) {
        // In arrays, null entries are removed in place, and i-- re-checks the element that shifted
        // into slot i, so [1,null,null,2] becomes [1,2]. Other entries are recursed into, so
        // [1,[null,2]] becomes [1,[2]].
        if (jsonElement.isJsonArray()) {
            JsonArray array = jsonElement.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement tmp = array.get(i);
                if (tmp.isJsonNull()) {
                    array.remove(i);
                    i--;
                } else {
                    removeNullElementInArray(tmp);
                }
            }
        } else if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // In objects, only nested arrays and objects are visited; a field whose value is null
            // stays.
            for (String key : jsonObject.keySet()) {
                JsonElement tmp = jsonObject.get(key);
                if (tmp.isJsonArray() || tmp.isJsonObject()) {
                    removeNullElementInArray(tmp);
                }
            }
        }
    }

    /**
     * 移除空元素
     */
    public static class RemoveNullListDeserializer<T> implements JsonDeserializer<List<T>> {
        @Override
        public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            removeNullElementInArray(json);
            // A fresh plain Gson binds the cleaned tree, since the shared one would route the same
            // List type back into this deserializer. Nested lists need no second pass because
            // removeNullElementInArray has already walked the whole tree.
            return new Gson().fromJson(json, typeOfT);
        }
    }

    private static Gson buildGson() {
        // Registered against the raw List class, so Gson matches it by raw type and it also
        // applies to List fields inside objects read by json2Object.
        return new GsonBuilder()
                .registerTypeAdapter(List.class, new RemoveNullListDeserializer<>())
                .create();
    }

    public static <T> List<T> json2List(String json, Class<T> cls) {

        List<T> list = null;

        if (TextUtils.isEmpty(json)) return list;

        if (gson != null) {
            // getParameterized builds List<cls> at runtime, so elements are bound to cls rather
            // than to generic maps. Malformed JSON throws JsonSyntaxException to the caller.
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        }

        return list;
    }

    public static <T> List<T> json2List2(String json, Class<T> cls) {

        List<T> list = null;

        if (TextUtils.isEmpty(json)) return list;

        Gson gson = new Gson();
        // Because this is a plain Gson, null array entries stay in the list as null elements.
        list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());

        return list;
    }

    public static <T> T json2Object(String jsonString, Class<T> cls) {

        T t = null;

        if (TextUtils.isEmpty(jsonString)) return t;

        if (gson != null) {
            t = gson.fromJson(jsonString, cls);
        }

        return t;
    }

    public static String object2Json(Object object) {

        String json = "";
        if (object == null) return json;

        if (gson != null) {
            json = gson.toJson(object);
        }
        return json;
    }
}
