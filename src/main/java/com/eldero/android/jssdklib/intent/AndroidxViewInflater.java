/*
 * Replaces support-library widget class names with their androidx equivalents while views are
 * inflated. createView returns null, leaving the name to the default AppCompat handling, unless
 * the name starts with "android.support." and the current call stack does not pass through support
 * AppCompat. A matching prefix is swapped by the PACKAGES table and the class is built by
 * reflection.
 */
package com.eldero.android.jssdklib.intent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

/**
 * 网页页（Cordova的CordovaActivity基于androidx的AppCompatActivity）用的控件加载器，由主题
 * JssdkWebTheme的viewInflaterClass指定。应用的AppCompat布局资源来自support库，其中的
 * android.support.*控件名在这里换成androidx里的同名控件，其余照常加载。页面里的support弹窗
 * （如JmBottomSheetDialog）也经过这里，它们由support的AppCompat加载，控件名不换
 */
public class AndroidxViewInflater extends AppCompatViewInflater {

    /**
     * Each pair is {support prefix, androidx prefix}, checked in order; only names under these
     * three prefixes are rewritten.
     */
    private static final String[][] PACKAGES = {
            {"android.support.v7.widget.", "androidx.appcompat.widget."},
            {"android.support.v7.view.menu.", "androidx.appcompat.view.menu."},
            {"android.support.v4.widget.", "androidx.core.widget."},
    };

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        // Returning null hands the tag back to AppCompatViewInflater's default creation, both for
        // non-support names and for inflation started by the support AppCompat.
        if (!name.startsWith("android.support.") || calledBySupportAppCompat()) {
            return null;
        }
        for (String[] p : PACKAGES) {
            if (name.startsWith(p[0])) {
                try {
                    // Swaps the prefix and keeps the rest:
                    // "android.support.v7.widget.AppCompatTextView" becomes
                    // "androidx.appcompat.widget.AppCompatTextView". The class needs a (Context,
                    // AttributeSet) constructor.
                    return (View) Class.forName(p[1] + name.substring(p[0].length()))
                            .getConstructor(Context.class, AttributeSet.class)
                            .newInstance(context, attrs);
                } catch (Exception e) {
                    // A missing class or constructor gives null, so default inflation is tried
                    // instead of failing here.
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Builds a stack trace on every support-named tag; any frame from the support AppCompat app
     * package means support inflation is running.
     */
    private static boolean calledBySupportAppCompat() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().startsWith("android.support.v7.app.")) {
                return true;
            }
        }
        return false;
    }
}
