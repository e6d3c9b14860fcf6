/*
 * Both nested holders default to null, so readers must check which one is present.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean;

/**
 * openAuthWindow 入参：授权单或回调链接
 */
public class OpenAuthWindowBean {
    public Authorization authorization;
    public Library library;

    public static class Authorization {
        public String id;
    }

    public static class Library {
        public String callback;
    }
}
