/*
 * Thin fastjson and org.json wrappers that serialize objects and parse JSON text. They return an
 * empty list, null or an empty string instead of throwing when the input is empty or malformed.
 */
package net.quamebex.android.datasdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

  public static String toJson(Object obj) {
    return JSON.toJSONString(obj);
  }

  public static <T> List<T> toList(String jsonValue, Class T) {
    List<T> value = new ArrayList();
    // Empty or null text gives a new empty list, never null.
    if(TextUtils.isEmpty(jsonValue)){
      return value;
    }
    try {
      // The list is filled only after the whole array has parsed, so any failure leaves it empty
      // rather than partly filled.
      value.addAll(JSON.parseArray(jsonValue, T));
    } catch (Throwable throwable) {

    }
    return value;
  }

  public static <T> T toObject(String jsonValue, Class T) {
    if(TextUtils.isEmpty(jsonValue)){
      return null;
    }
    try {
      // Any parse or cast failure inside the try returns null, the same as empty input.
      return (T) JSON.parseObject(jsonValue, T);
    } catch (Exception e) {

    }
    return null;
  }

  public static String toString(String value, String name){
    String appType = "";
    try {
      JSONObject jsonObject = new JSONObject(value);
      // getString throws when the key is missing, so a missing key, like malformed JSON, yields
      // "".
      appType = jsonObject.getString(name);
    } catch (JSONException e) {

    }
    return appType;
  }

}
