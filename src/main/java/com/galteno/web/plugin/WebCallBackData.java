/*
 * The builder fills a fastjson JSONObject created with ordered set to true, so keys serialize in
 * insertion order. add("success",true).add("data",inner) with inner {a:1} gives
 * {"success":true,"data":{"a":1}}. build wraps the same map, so adding after build changes the
 * data already built.
 */
package com.galteno.web.plugin;

import com.alibaba.fastjson.JSONObject;

/**
 * 交回页面的 json 数据, 由 {@link WebCallBackDataBuilder} 逐项构建; 值可以是另一个 WebCallBackData
 */
public class WebCallBackData {

    /**
     * 构建出的数据(可作为另一项的值放入)
     */
    public final JSONObject jsonObjectInner;

    private WebCallBackData(JSONObject data) {
        this.jsonObjectInner = data;
    }

    public String WebCallBackData2String() {
        return jsonObjectInner.toJSONString();
    }

    public static class WebCallBackDataBuilder {
        private final JSONObject data = new JSONObject(true);

        public WebCallBackDataBuilder add(String key, Object value) {
            // A nested WebCallBackData is unwrapped to its JSONObject so it serializes as a plain
            // nested object.
            data.put(key, value instanceof WebCallBackData ? ((WebCallBackData) value).jsonObjectInner : value);
            return this;
        }

        public WebCallBackData build() {
            return new WebCallBackData(data);
        }
    }
}
