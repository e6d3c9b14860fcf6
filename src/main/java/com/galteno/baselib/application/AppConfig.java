package com.galteno.baselib.application;

/**
 * 自定义App配置
 */
public class AppConfig {
    /**
     * Fully qualified class names held as plain strings. Moving or renaming one of these classes
     * is not caught at compile time, so the string must be edited by hand.
     */
    private static String WATER_BEAR_APP_ROUTER = "com.galteno.waterbearlib.application.WaterBearApp";
    private static String UMENG_APP_ROUTER = "com.galteno.umeng.application.UmengApp";
    private static String PLATFORM_APP_ROUTER = "com.galteno.platform.application.PlatformApp";
    private static String WECHAT_APP_ROUTER = "com.galteno.wechat.application.WeChatApp";
    private static String CCBNETPAY_APP_ROUTER = "com.galteno.ccbnetpay.application.CcbNetPayApp";
    private static String SOFTWARE_LOCK_APP_ROUTER = "com.galteno.softwarelock.application.SoftwareLockApp";
    private static String USER_MANAGER_APP_ROUTER = "com.galteno.usermanager.application.UserManagerApp";
    private static String DIAGNOSTIC_APP_ROUTER = "com.galteno.diagnostic.application.DiagnosticApp";
    private static String CCIT_APP_ROUTER = "com.galteno.ccit.application.CcitApp";
    private static String FRIAPKRECORD_APP_ROUTER = "com.galteno.friapkrecord.application.FriApkRecordApp";
    private static String OCR_APP_ROUTER = "com.galteno.ocr.application.OcrApp";
    private static String DPAAS_APP_ROUTER = "com.galteno.dpaas.DPaaSApp";
    private static String VENDORS_APP_ROUTER = "com.galteno.vendors.VendorsApp";
    private static String COUNTLY_APP_ROUTER = "com.galteno.countly.application.CountlyApp";
    private static String MOBILE_ANALYTICS_APP_ROUTER = "com.galteno.mobileanalytics.application.MobileAnalyticsApp";

    /**
     * Built from the fields above once, at class initialisation, keeping this order. Reassigning a
     * field later does not change the array.
     */
    public static String[] sRouter = {
            WATER_BEAR_APP_ROUTER ,
            UMENG_APP_ROUTER ,
            PLATFORM_APP_ROUTER,
            WECHAT_APP_ROUTER,
            CCBNETPAY_APP_ROUTER,
            SOFTWARE_LOCK_APP_ROUTER,
            USER_MANAGER_APP_ROUTER,
            DIAGNOSTIC_APP_ROUTER,
            CCIT_APP_ROUTER,
            FRIAPKRECORD_APP_ROUTER,
            OCR_APP_ROUTER,
            DPAAS_APP_ROUTER,
            VENDORS_APP_ROUTER,
            COUNTLY_APP_ROUTER,
            MOBILE_ANALYTICS_APP_ROUTER
    };

}
