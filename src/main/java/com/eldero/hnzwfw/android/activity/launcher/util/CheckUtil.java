/*
 * Detects a configured HTTP proxy from the system properties http.proxyHost and http.proxyPort.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 网络环境检查
 */
public class CheckUtil {

    /**
     * 当前是否设置了 HTTP 代理
     */
    public static boolean isWifiProxy(Context context) {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        int port = -1;
        try {
            // A missing or non-numeric port becomes -1, so the result is true only for a non-empty
            // host with a parsable port other than -1.
            port = Integer.parseInt(proxyPort != null ? proxyPort : "-1");
        } catch (NumberFormatException e) {
            port = -1;
        }
        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }
}
