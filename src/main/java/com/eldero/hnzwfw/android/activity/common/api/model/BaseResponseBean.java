/*
 * Generic response holder with a header and a typed body; getInstance parses a JSON string into it
 * with fastjson.
 */
package com.eldero.hnzwfw.android.activity.common.api.model;

import com.alibaba.fastjson.JSON;

/**
 * 基础多层级JSON :形式 如下：
 * <p>
 * header
 * -body
 * --List<?>,Object<?>
 * <p>
 * T 为Body 对应实体类
 */
public class BaseResponseBean<T> {
    public HeaderBean header;
    public T body;
    /**
     * One static field shared by all callers and overwritten on every getInstance call.
     */
    private static BaseResponseBean baseResponseBean;

    /**
     * Returns null when parsing throws. The raw class is passed, so body is not bound to T's
     * class.
     */
    public static BaseResponseBean getInstance(String resp) {
        try {
            baseResponseBean = JSON.parseObject(resp, BaseResponseBean.class);
        } catch (Exception e) {
            baseResponseBean = null;
        }
        return baseResponseBean;
    }
}
