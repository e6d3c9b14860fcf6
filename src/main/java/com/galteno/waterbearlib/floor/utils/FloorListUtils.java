/*
 * Shallow copy into a new List<Object>. Unlike FloorDataUtils it keeps null elements; a null input
 * gives an empty list.
 */
package com.galteno.waterbearlib.floor.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表转换：把任意元素类型的列表（含 JSONArray）转为适配器使用的 List<Object>
 */
public class FloorListUtils {

    public static List<Object> convert2ObjectList(List<?> list) {
        List<Object> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        result.addAll(list);
        return result;
    }
}
