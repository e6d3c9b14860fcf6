/*
 * Holds startup configuration as static fields that other code reads directly.
 */
package com.galteno.hyb.app;

/**
 * 应用常量：统计服务与数字证书的接入配置。服务地址为占位地址，部署时改为实际服务；
 * 应用标识与密钥不随代码提供。
 */
public class Constant {
    //数字证书应用标识
    public static final String CCITAppID = "YOUR_CCIT_APP_ID";

    //统计服务（生产、预发）；地址可由启动设置改写
    public static String CountlyHost = "https://countly.example/";
    /**
     * Key and salt are final while the host fields are not, so only the addresses can be
     * reassigned at runtime, and readers see the latest assignment.
     */
    public static final String CountlyAppKey = "YOUR_COUNTLY_APP_KEY";
    public static final String CountlySalt = "YOUR_COUNTLY_SALT";

    //统计服务（测试）
    public static String CountlyHostDev = "https://countly-dev.example/";
    public static final String CountlyAppKeyDev = "YOUR_COUNTLY_APP_KEY_DEV";
    public static final String CountlySaltDev = "YOUR_COUNTLY_SALT_DEV";
}
