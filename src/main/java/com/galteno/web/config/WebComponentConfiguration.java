/*
 * Subclassed by the app to supply the bridge name, app name, target page, method map, blocked
 * prefixes and plugins. startUrl is the one concrete method: it builds an Intent for the page
 * class and starts it.
 */
package com.galteno.web.config;

import android.app.Activity;
import android.content.Intent;

import com.galteno.web.activtiy.BaseWebActivity;
import com.galteno.web.pluginbean.EventPlugin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页容器的配置, 由应用实现
 */
public abstract class WebComponentConfiguration {

    /**
     * 页面中 JS 桥对象的名称
     */
    public abstract String jsBridgeName();

    public abstract String getAppName();

    /**
     * 打开网页所用的页面(取其类)
     */
    public abstract BaseWebActivity setActivity();

    /**
     * hybAndroid.callJsApi 可调用的名称 -> 插件类名
     */
    public abstract HashMap<String, String> getJavaMethods();

    /**
     * 不允许在网页中打开的链接前缀
     */
    public abstract List<String> getOverrideUrlPrefix();

    /**
     * 页面经 JS 桥可调用的插件
     */
    public abstract List<EventPlugin> addEventList();

    /**
     * 打开网页: url 放在 "url", params 中的每一项按原键放入 intent
     */
    public void startUrl(Activity activity, String url, Map<String, Object> params) {
        // Without an activity nothing is started, and no error is reported.
        if (activity == null) {
            return;
        }
        // setActivity is called only for its class. The returned instance is never started itself.
        Intent intent = new Intent(activity, setActivity().getClass());
        intent.putExtra("url", url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // String and Boolean are checked before Serializable so they go in as typed
                // extras. For {"title":"A","full":true,"n":3}, title becomes a String extra, full
                // a boolean extra and n an Integer through the Serializable branch.
                if (value instanceof String) {
                    intent.putExtra(entry.getKey(), (String) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (Boolean) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                }
            }
        }
        activity.startActivity(intent);
    }
}
