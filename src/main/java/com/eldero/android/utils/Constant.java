/*
 * Holds process-wide mutable settings as static fields: the local upload folder, device models,
 * check flags, server endpoint URLs, login addresses, plugin permission flags, a test identifier
 * and request codes. Each endpoint URL is JSSDK_HTTP_URL followed by a fixed path, built once when
 * the class loads and again in initUrl.
 */
package com.eldero.android.utils;

import android.os.Environment;

import java.io.File;

public class Constant {
    /**
     * Resolves to the public DCIM directory followed by Pictures/jssdk/, with a trailing separator
     * so a file name can be appended directly.
     */
    public static String JSSDK_UPLOADFOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+ File.separator+"Pictures"+File.separator+"jssdk/";

    /**
     * 需要特殊处理的机型
     */
    public static String[] DIFFERENTVERSION = {"OPPO N5207", "MI 3", "MI 4LTE", "MI 4C","Mi-4c"};

    /**
     * Both check flags start false, and nothing in this class changes them.
     */
    public static boolean WEB_CHECK = false;
    public static boolean APP_CHECK = false;
    /**
     * 关于网络请求部分
     */
    public static String JSSDK_HTTP_URL = "";
    /**
     * These initializers read JSSDK_HTTP_URL only once, when the class loads, so a later
     * assignment to it does not reach them until initUrl runs.
     */
    public static String JSSDK_Count_Url = JSSDK_HTTP_URL + "interfaces/statisticsUserData.do";
    public static String JSSDK_get_keysecret = JSSDK_HTTP_URL + "interfaces/getAppSecret.do";
    public static String JSSDK_GET_TICKET = JSSDK_HTTP_URL + "interfaces/UserAuth/getTicket.do";
    public static String JSSDK_GET_USERINTER = JSSDK_HTTP_URL + "interfaces/getUserInterSite.do";
    public static String JSSDK_DO_LOGIN = JSSDK_HTTP_URL + "interfaces/UserAuth/login.do";
    public static String JSSDK_CHECK_APP = JSSDK_HTTP_URL + "interfaces/checkAppValid.do";
    public static String JSSDK_FILEUP = JSSDK_HTTP_URL + "interfaces/jssdkfileup.do";
    public static String JSSDK_UPLOAD = JSSDK_HTTP_URL + "interfaces/newfileup.do"; //分段上传
    /**
     * 关于登录部分
     */
    public static String PERSON_LOGIN = "";
    public static String LEGALPERSON_LOGIN ="";

    public static String USER_DETAIL ="";

    /**
     * Call after assigning JSSDK_HTTP_URL to rebuild every endpoint from the new base; each path
     * here repeats its field initializer, so a path changed in one place must be changed in both.
     */
    public static void initUrl(){
        JSSDK_Count_Url = JSSDK_HTTP_URL + "interfaces/statisticsUserData.do";
        JSSDK_get_keysecret = JSSDK_HTTP_URL + "interfaces/getAppSecret.do";
        JSSDK_DO_LOGIN = JSSDK_HTTP_URL + "interfaces/UserAuth/login.do";
        JSSDK_GET_USERINTER = JSSDK_HTTP_URL + "interfaces/getUserInterSite.do";
        JSSDK_GET_TICKET = JSSDK_HTTP_URL + "interfaces/UserAuth/getTicket.do";
        JSSDK_CHECK_APP = JSSDK_HTTP_URL + "interfaces/checkAppValid.do";
        JSSDK_FILEUP = JSSDK_HTTP_URL + "interfaces/jssdkfileup.do";
        JSSDK_UPLOAD = JSSDK_HTTP_URL + "interfaces/newfileup.do";
    }

    /**
     * 权限判断
     */
    public static boolean GOT_REQUEST_PLUGIN = true;
    public static boolean GOT_USER_PLUGIN = true;
    public static boolean GOT_MEDIA_PLUGIN = true;
    public static boolean GOT_WINDOW_PLUGIN = true;
    public static boolean GOT_DEVICE_PLUGIN = true;
    public static boolean GOT_SHARE_PLUGIN = true;
    public static boolean GOT_NOTIFICATION_PLUGIN = true;
    /**
     * 测试code码唯一
     */
    public static String UUID = "863654024080715";
    /**
     * 用于区分回调
     */
    public static int IMAGE_CODE = 1;
    /**
     * Values 1 to 4 must stay distinct from IMAGE_CODE and from each other to keep the callbacks
     * apart.
     */
    public static int CAPTURE_CODE = 2;
    public static int TAKE_VIDEO_CODE = 3;
    public static int LOCAL_VIDEO_CODE = 4;
}
