/*
 * Adds the entries of a JSON object as query parameters to a URL, placing them ahead of any query
 * the URL already has.
 */
package com.galteno.baselib.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UrlUtils {
    public static String hostBuildWithParam(String hostUrl, JSONObject json) {
        if (json == null) return hostUrl;
        List<String> halfUrl = splitH5Url(hostUrl);
        String targetUrl = halfUrl.get(0) + "?";
        int i = 0;
        for (String s : json.keySet()) {
            i++;
            targetUrl = targetUrl + s + "=" + json.getString(s);
            if (i != json.size()) {
                targetUrl = targetUrl + "&";
            }
        }
        if (!TextUtils.isEmpty(halfUrl.get(1))){
            targetUrl = targetUrl + "&" + halfUrl.get(1);
        }
        return targetUrl;
    }

    /**
     * Splits at the first '?' into path and query; the list always has two entries, the second
     * empty when there is no query.
     */
    private static List<String> splitH5Url(String hostUrl) {
        List<String> result = new ArrayList<String>(2);
        if (hostUrl.contains("?")) {
            result.add(0, hostUrl.substring(0, hostUrl.indexOf("?")));
            result.add(1, hostUrl.substring(hostUrl.indexOf("?") + 1));
        } else {
            result.add(0, hostUrl);
            result.add(1, "");
        }
        return result;
    }
}
