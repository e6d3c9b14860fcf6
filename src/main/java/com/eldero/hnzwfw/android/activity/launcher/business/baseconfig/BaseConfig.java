/*
 * Collects the endpoint addresses and defaults that other code reads as statics. Each URL constant
 * is one of two base addresses joined with a path, while the area code, area name and banner
 * interval are non-final and any caller can reassign them at run time.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.baseconfig;

public class BaseConfig {

    /**
     * This value and every URL built from it are compile-time constants, so Java copies them into
     * the classes that read them. An edit here therefore needs those classes recompiled.
     */
    public final static String H5_BASE_URL = "http://app.portal.example/jmportal/";

    public final static int COUNT = 10;

    public final static String INTERFACE_BASE_URL = "http://app.portal.example/hainan/";

    /**
     * 信息列表/图文接口
     */
    public final static String URL_INFO_LIST = BaseConfig.H5_BASE_URL + "interfaces/infolist.do";

    /**
     * 详情接口
     */
    public final static String URL_BANSHI_DETAIL = BaseConfig.H5_BASE_URL + "webapp/hainnandetails/index.html";

    /**
     * 按照标签获取所有事项接口信息
     */
    public final static String URL_BUSINESS_THEME_LIST = BaseConfig.INTERFACE_BASE_URL + "sxNew/getSXByItem.do";

    /**
     * 按照部门获取所有事项接口信息
     */
    public final static String URL_BUSINESS_DEPT_LIST = BaseConfig.INTERFACE_BASE_URL + "sxNew/getSXByDept.do";
    /**
     * 默认区域编码及名称
     */
    public static String AREA_CODE = "460000";
    /**
     * Unlike the URLs, these are plain shared statics; reassign the code and the name together so
     * they keep matching.
     */
    public static String AREA_NAME = "海南省";

    /**
     * 获取所有主题
     */
    public final static String URL_BUSINESS_SORT_THEME = BaseConfig.INTERFACE_BASE_URL + "sxNew/getAllitem.do";

    /**
     * 获取所有部门
     */
    public final static String URL_BUSINESS_SORT_DEPARTURE = BaseConfig.INTERFACE_BASE_URL + "sxNew/getDepts.do";

    public static int BANNER_INTERVAL = 4000;

    /**
     * 微信小程序页面路径
     */
    public final static String FLAG_WX_MINE_PROGRAM = "/pages/index/index";

    /**
     * 获取用于腾讯人脸识别的uid
     */
    public final static String URL_TENCENT_GET_FACE_UID = INTERFACE_BASE_URL + "interface/public_security/hysldl.do";

    /**
     * 用于上传腾讯人脸识别的参数
     */
    public final static String URL_TENCENT_INPUTDATA_FACE = INTERFACE_BASE_URL + "interface/public_security/openSdk.do";
}
