/*
 * Builds and parses URL query strings with plain string work. getUrl strips the query, getUrlByMap
 * appends key=value pairs, and getUrlParams reads pairs back through truncateUrlPage. No encoding
 * or decoding is done in either direction.
 */
package net.quamebex.android.datasdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    public static String getUrl(String url) {
        // Null or empty input gives ""; otherwise the result is the text before the first '?', so
        // "h/p?a=1" gives "h/p".
        if (TextUtils.isEmpty(url)) return "";
        return url.split("[?]")[0];
    }

    public static String getUrlByMap(String url, Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            StringBuffer urlSb = new StringBuffer(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each entry picks its separator from the buffer so far: '?' if there is none yet,
                // nothing if the buffer already ends with '?', and '&' otherwise. For example,
                // "h/p" with x=1 then y=2 becomes "h/p?x=1&y=2", in the map's iteration order.
                if (urlSb.toString().contains("?")) {
                    if (urlSb.toString().endsWith("?")) {
                        urlSb.append(entry.getKey());
                        urlSb.append("=");
                        urlSb.append(entry.getValue());
                    } else {
                        urlSb.append("&");
                        urlSb.append(entry.getKey());
                        urlSb.append("=");
                        urlSb.append(entry.getValue());
                    }
                } else {
                    urlSb.append("?");
                    urlSb.append(entry.getKey());
                    urlSb.append("=");
                    urlSb.append(entry.getValue());
                }
            }
            url = urlSb.toString();
        }
        return url;
    }

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        String queryPage = truncateUrlPage(url);
        if (queryPage == null) return params;
        // Pairs are split on '&' and then on '=', and only the first two parts count, so "k=v=w"
        // stores v. "k" or "k=" stores an empty value, empty pairs are skipped, and a repeated key
        // keeps its last value.
        String pairs[] = queryPage.split("[&]");
        for (String pair : pairs) {
            String param[] = pair.split("[=]");
            if (param.length > 1) {
                params.put(param[0], param[1]);
            } else {
                if (!"".equals(param[0]))
                    params.put(param[0], "");
            }
        }
        return params;

    }

    /**
     * Returns only the text between the first and second '?'. It returns null when there is no
     * such text or the trimmed URL is a single character, and a null URL throws on trim.
     */
    private static String truncateUrlPage(String url) {
        url = url.trim();
        String splitArray[] = url.split("[?]");
        if (url.length() > 1 && splitArray.length > 1)
            if (splitArray[1] != null)
                return splitArray[1];
        return null;
    }
}
