/*
 * Copies a component list into a new List<Object> for adapters, keeping order and dropping null
 * entries. A null input gives an empty list.
 */
package com.galteno.waterbearlib.floor.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件数据转换：组件列表转为适配器数据，空组件跳过
 */
public class FloorDataUtils {

    public static List<Object> convert2ObjList(List<?> components) {
        List<Object> result = new ArrayList<>();
        if (components == null) {
            return result;
        }
        for (Object component : components) {
            if (component != null) {
                result.add(component);
            }
        }
        return result;
    }
}
