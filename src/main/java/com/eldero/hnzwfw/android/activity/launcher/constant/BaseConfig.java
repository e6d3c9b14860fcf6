/*
 * Mutable public static fields that act as process-wide state shared across the app. Nothing here
 * synchronises access, and every value returns to these defaults when the process restarts.
 */
package com.eldero.hnzwfw.android.activity.launcher.constant;

/**
 * 全局运行时配置：当前页面信息、地区信息等，在页面切换和选择城市时改写
 */
public class BaseConfig {

    /**
     * 当前页面标题和编码（统计用）
     */
    public static String PAGETITLE = "";
    /**
     * Starts as an empty string, not null, so readers can compare or concatenate it without a null
     * check; the same holds for the other String fields here.
     */
    public static String PAGECODE = "";

    /**
     * 友盟统计的页面标题和编码
     */
    public static String UM_PAGETITLE = "";
    public static String UM_PAGECODE = "";

    /**
     * 当前楼层页面的版本、编码和标签
     */
    public static String WB_PAGE_VERSION = "";
    public static String WB_PAGE_CODE = "";
    public static String WB_PAGE_TAGS = "";

    /**
     * 默认区域编码及名称
     */
    public static String AREA_CODE = "460000";
    public static String AREA_NAME = "海南省";
    public static String SHORT_NAME = "海南";
    /**
     * Starts empty, unlike the area fields above it, which carry defaults.
     */
    public static String SERIAL_NO = "";

    /**
     * 授权登录时接收授权结果的应用包名
     */
    public static String AIDLPACAGENAME = "";

    /**
     * 从英文菜单进入
     */
    public static boolean FORMENUI = false;

    /**
     * 上次解锁时间
     */
    public static long LAST_UNLOCKTIME = 0;

    /**
     * 是否需要显示切换城市提示框
     */
    public static boolean ISNEEDSHOWDIALOG = false;
}
