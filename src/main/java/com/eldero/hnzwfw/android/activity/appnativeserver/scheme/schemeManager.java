/*
 * Singleton that turns an incoming hierarchical URI into one in-app navigation through
 * FloorClickUtil. The keys are checked in fixed priority: sourceName, then linkConfig, then url,
 * and the first non-empty one wins. All other query parameters are forwarded as UrlParam, but only
 * for the first two cases. Opaque URIs, and those with none of the three keys, are left to the
 * caller.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.scheme;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.common.waterbearModule.server.response.LinkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部链接（msbs://hybrid?...）打开app内页面：
 * sourceName(+sourceType，缺省 element) 按来源取跳转配置；linkConfig 为跳转配置json；url 为网页地址。
 * 其余参数原样带给按 sourceName / linkConfig 打开的页面
 */
public class schemeManager {
    private static schemeManager instance;

    public static synchronized schemeManager getInstance() {
        if (instance == null) {
            instance = new schemeManager();
        }
        return instance;
    }

    /**
     * @return 是否识别并处理了这个链接
     */
    public boolean dealUri(Activity activity, Uri uri) {
        // getQueryParameter throws on opaque URIs such as mailto:x, so they are refused first.
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        String sourceName = uri.getQueryParameter("sourceName");
        String sourceType = uri.getQueryParameter("sourceType");
        String linkConfig = uri.getQueryParameter("linkConfig");
        String url = uri.getQueryParameter("url");
        List<FloorClickUtil.UrlParam> params = new ArrayList<>();
        // A repeated key forwards only its first value, since getQueryParameter returns the first.
        for (String key : uri.getQueryParameterNames()) {
            if (!"sourceName".equals(key) && !"sourceType".equals(key) && !"linkConfig".equals(key) && !"url".equals(key)) {
                params.add(new FloorClickUtil.UrlParam(key, uri.getQueryParameter(key)));
            }
        }
        if (!TextUtils.isEmpty(sourceName)) {
            FloorClickUtil.Click(sourceName, TextUtils.isEmpty(sourceType) ? "element" : sourceType, params);
            return true;
        }
        if (!TextUtils.isEmpty(linkConfig)) {
            // The value arrives already URL-decoded and is parsed as LinkConfig JSON.
            FloorClickUtil.Click(JSON.parseObject(linkConfig, LinkConfig.class), params);
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            FloorClickUtil.Click(url);
            return true;
        }
        return false;
    }
}
