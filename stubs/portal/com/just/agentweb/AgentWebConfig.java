/*
 * Stand-in for AgentWeb (com.just.agentweb, served by no registry here): a thin wrapper that puts the given
 * android.webkit.WebView into a parent layout, applies the clients/settings and loads the url.
 */
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.io.File;

public class AgentWebConfig {

    public static void syncCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
        CookieManager.getInstance().flush();
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void clearDiskCache(Context context) {
        WebStorage.getInstance().deleteAllData();
        deleteDir(new File(context.getCacheDir(), "WebView"));
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        dir.delete();
    }
}
