/*
 * Central app settings are held as static fields: server address bases and endpoint paths, page
 * links, paging counts, display sizes and colours, database name and version, and request codes,
 * plus one helper that picks a device identifier. Most settings are public static and non-final,
 * so any code can reassign them at runtime, and every reader then sees the shared new value. The
 * final ones stay fixed. Endpoint paths written without a host are joined to INTERFACE_BASE_URL or
 * H5_BASE_URL, either here or by the code that uses them. A few addresses are instance fields and
 * can only be reached through a BaseConfig object.
 */
package com.eldero.android.product.config;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;

/**
 * No constructor is declared, so the default one applies. An instance is needed only to read the
 * instance fields near the end, and each instance builds its own copies of those strings.
 */
public class BaseConfig {
    /*广播跳自固定的栏目，多数情况不用*/
    public static String CATE_ID_SITECHANGE = "9";

    /**
     * Written as 4 * 1000 = 4000, so the count in seconds stays visible next to the factor of
     * 1000.
     */
    public static int BANNER_INTERVAL = 4 * 1000;//轮播间隔
    public static int CANDELETECOLUMNNUM = 1;//第多少位后可删除
    public static int SHOWCOLUMNNUM = 8;//第多少位后可隐藏显示
    public static int NIGHTVALUE = 80;//夜间模式透明度值
    public static boolean ISAUTO = true;//是否进入app自动定位
    public static int LIST_COUNT = 10;//列表每页条数
    public static int BANNER_LIST_COUNT = 6;//包含无栏目banner的栏目，拉取数量（新增一个无栏目banner，故默认拉取6条信息）
    public static int COLUMNWITH_LIST_COUNT = 4;//包含无栏目挂件，拉取数量（新增一个无栏目信息单条，故默认拉取4条信息）
    /**
     * Holds a fully qualified class name rather than a web address. Because it is a plain string,
     * renaming or moving that class will not be caught by the compiler.
     */
    public static String HOME_PACKAGE_URL = "com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity";//首页名称
    /**
     * These switches are plain mutable booleans, so a feature can be toggled at runtime. Code that
     * already acted on the old value is not affected by the change.
     */
    public static boolean OPEN_COMMENT = false;//是否开启评论
    public static boolean OPEN_LOCATION = true;//是否开启地理位置
    public static boolean OPEN_SHARE = true;//是否开启分享
    /**
     * Static final strings initialised from literals, like this one and the endpoint constants
     * below, are compile-time constants. Classes that use them get the value copied in when they
     * are compiled, so a changed value takes effect only once those classes are rebuilt too.
     */
    public static final String FLAG_APPRAISAL = "zwfw_hcp";  //好差评给的标识符
    public static final String URL_SUCCESS_REGISTER = "hainanzwfwregstersuccess";


    /*城市id*/
    public static String SITE_ID = "1";
    /**
     * Static fields are set in textual order, so SITE_ID_PROVINCE has not been assigned yet when
     * this runs. CITY_CODE therefore starts from AREA_CODE, a compile-time constant, which gives
     * it the same starting value "460000".
     */
    public static String CITY_CODE = BaseConfig.AREA_CODE;

    /*详情页字体设置*/
    public static String GOL_ARTICAL_PADDINGSIZE = "16px";//文章内容的左右边距
    /**
     * Sizes keep their px unit inside the string rather than being numbers. The body text steps S
     * to XXXL rise 14, 17, 20, 22, 24, 26, and the title reuses the XXL value of 24px.
     */
    public static String GOL_ARTICAL_TITLE_FONTSIZE = "24px";//文章标题字体大小
    public static String GOL_ARTICAL_DATE_FONTSIZE = "12px";//文章时间来源字体大小
    public static String GOL_ARTICALTEXT_S_FONTSIZE = "14px";//文章内容字体大小--小
    public static String GOL_ARTICALTEXT_M_FONTSIZE = "17px";//文章内容字体大小--中
    public static String GOL_ARTICALTEXT_L_FONTSIZE = "20px";//文章内容字体大小--大
    public static String GOL_ARTICALTEXT_XL_FONTSIZE = "22px";//文章内容字体大小--超大
    public static String GOL_ARTICALTEXT_XXL_FONTSIZE = "24px";//文章内容字体大小--超超大
    public static String GOL_ARTICALTEXT_XXXL_FONTSIZE = "26px";//文章内容字体大小--超超超大
    /**
     * Line heights follow the same steps as the text sizes: 24 for S, 27 for the default M, then
     * 32, 34, 36 and 38 up to XXXL.
     */
    public static String GOL_TEXT_LINEHEIGHT_M = "27px";//默认行高
    public static String GOL_TEXT_LINEHEIGHT_S = "24px";//小的行高
    public static String GOL_TEXT_LINEHEIGHT_L = "32px";//大的行高
    public static String GOL_TEXT_LINEHEIGHT_XL = "34px";//超大的行高
    public static String GOL_TEXT_LINEHEIGHT_XXL = "36px";//超超大的行高
    public static String GOL_TEXT_LINEHEIGHT_XXXL = "38px";//超超超大的行高


    /*服务列表样式颜色*/
    public static String COLOR_ONE = "#00558E";//列表背景及深色图标、字体颜色
    public static String COLOR_TWO = "#00558E";//列表标题字体颜色
    /**
     * Five colours sit at indices 0 to 4, and an index of 5 or more throws
     * ArrayIndexOutOfBoundsException. The array is shared and writable, so changing an element
     * changes it for every reader.
     */
    public static String[] COLOR_THREE = {"#EB413D", "#FF8D31", "#379BCD", "#E66466", "#0AAFAA"};//列表浅色图标、字体颜色

    /*数据库相关配置*/
    public static final String DB_NAME = "jmportal.db";
    /**
     * Paired with DB_NAME. Being final, it cannot be raised at runtime, only by editing and
     * rebuilding.
     */
    public static final int DB_VERSION = 6;

    /*存*/
    public static int SCAN_RQ = 1;
    public static final String LIGHTAPP_MARK_SA = "light_app_from_service_area_list";//服务区轻应用列表进入轻应用的标记

    /*跳转*/
    public static final String CITYCHANGE = "changecity";

    /*api*/
    public static final String INTERFACE_BASE_URL = "https://app.wssp.hainan.gov.cn/hainan/";
    public static final String H5_BASE_URL = "https://app.wssp.hainan.gov.cn/jmportal/";
    public static final String MINE_COUNT_API = "https://app.wssp.hainan.gov.cn/jmportal/interfaces/getAllCount.do";//查看我的收藏、评论等数量
    /**
     * Relative paths like this carry no scheme or host and must be prefixed with a base before
     * use. MINE_COUNT_API shows the joined form written out in full, and URL_GET_LIGHTAPPS builds
     * it by concatenating H5_BASE_URL.
     */
    public static final String FIRST_API = "interfaces/first.do";//首页接口
    public static final String VERSION_UPDATE_API = "interfaces/version.do";//版本检更新
    public static final String SPLASH_API = "interfaces/splash.do";//闪屏页
    public static final String BOOKCATES_API = "interfaces/bookcateslist.do";//栏目订阅
    public static final String MY_BOOKCATES_API = "interfaces/mybookcateslist.do";//获取我的订阅栏目 返回数据同栏目订阅
    public static final String MY_ADDCATES_API = "interfaces/mybookcates.do";//保存我的订阅栏目

    public static final String HOMEPAGE_API = "interfaces/getcomppage.do";//获取定制首页栏目
    public static final String HOMEPAGE_SEARCH_RESOURCE_ID = "SEARCH_RESOURCE_ID";//搜索id
    /**
     * Starts at the same 10 as LIST_COUNT but is final, so it stays 10 even if LIST_COUNT is
     * reassigned.
     */
    public static final int COUNT = 10;//获取数据的默认的条数
    public static final String CATES_API = "interfaces/cates.do";//二级栏目接口
    public static final String CHANCATES_API = "interfaces/chancates.do";//中间tab栏栏目接口
    public static final String SUBCLASSIFY_API = "interfaces/bookcatesdimension.do";//订阅某个二级栏目的标签
    public static final String COMMENT_LIST_API = "interfaces/commentlist.do";//评论列表
    public static final String INFO_DETAIL_API = "interfaces/infodetail.do";//文章详情
    public static final String ARTICLE_API = "interfaces/infocontent.do";//文章详情图集
    public static final String INFOLIST_API = "interfaces/infolist.do";//每一条信息的列表的数据
    public static final String TLJ_SEARCH_TYPE = "HN_SEARCH_TYPE";//通灵姬搜索模式

    public static final String UPDATE_PASS_API = "interfaces/updatepass.do";//修改账号密码
    public static final String SENDCODE_API = "interfaces/sendcode.do";//获取验证码
    public static final String PARISE_API = "interfaces/goodadd.do";//点赞
    public static final String PARISE_NUM_API = "interfaces/infocount.do";//获取点赞和评论的数目
    public static final String SEARCH_INFOLIST_API = "interfaces/searchinfolist.do";//搜索接口
    public static final String LOGIN_API = "interfaces/login.do";//登录接口
    public static final String REGIST_API = "interfaces/regist.do";//注册接口
    public static final String COLLECT_API = "interfaces/collect.do";//收藏接口
    public static final String IS_COLLECT_API = "interfaces/realCollect.do";//是否收藏接口
    public static final String COLLECT_LIST_API = "interfaces/inquireCollect.do";//收藏列表接口
    public static final String CANCEL_COLLECT_API = "interfaces/cancelCollect.do";//取消收藏
    public static final String UPLOAD_HEADPIC_API = "interfaces/uploadheadpic.do";//修改头像接口
    public static final String OPINION_LIST_API = "interfaces/feedback/list.do";//意见列表
    public static final String UPLOAD_FEED_API = "interfaces/feedback/uploadfeed.do";//上传意见图片
    public static final String COMMENT_API = "interfaces/commentadd.do";//评论接口
    public static final String PIC_API = "interfaces/pic.do";// 滚动图片
    /**
     * Written out in full, so unlike the relative paths around it, it is used as is.
     */
    public static final String PUSHLIST_API = "https://app.wssp.hainan.gov.cn/jmportal/interfaces/pushinfolist.do";//推送列表

    //获取所有的轻应用列表
    public static final String URL_GET_LIGHTAPPS = H5_BASE_URL + "interfaces/getapplist.do";

    //获取个人公积金
    public static final String PROVIDENT_URL = H5_BASE_URL + "resources/lightapps/apps/accumulation_money/index.html";
    //获取社保
    public static final String SOCIAL_URL = H5_BASE_URL + "resources/lightapps/apps/social_security/index.html";
    //个人所得输
    public static final String TAX_URL = H5_BASE_URL + "resources/lightapps/apps/income_tax/index.html";

    public static final String URL_MINE_SHOUCANG = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/wdsc.html";//我的收藏
    public static final String URL_MINE_COMMENT = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/wdpj.html";//我的评论
    public static final String URL_MINE_MATTERS = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/wdbj.html";//我的事项
    public static final String URL_MINE_ADVISORY = H5_BASE_URL;//我的咨询
    public static final String URL_MINE_RESERVE = H5_BASE_URL;//我的预约
    public static final String URL_BANSHI_PINGJIA = H5_BASE_URL + "web/hainanMy/html/bspj.html";//办事好评
    public static final String URL_BANSHI_DETAIL = H5_BASE_URL + "web/hainnandetails/index.html";//办事详情
    public static final String URL_REVISE_PASSWORD = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/revisepassword.html";//修改密码
    public static final String URL_REGISTER_GR = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/gerenzhuce.html";//个人注册
    public static final String URL_REGISTER_FR = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/farenzhuce.html";//法人注册
    public static final String URL_PERSONINFO_GR = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/gerenInfo.html";//个人信息
    public static final String URL_PERSONINFO_FR = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/farenInfo.html";//法人信息
    public static final String URL_FIND_PASSWORD_FR = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/farenForgetpassword.html";//找回密码-法人
    public static final String URL_FIND_PASSWORD_GR = "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/gerenForgetpassword.html";//找回密码-个人
    /**
     * Built by concatenating INTERFACE_BASE_URL, whose trailing slash means the appended path must
     * not start with one. Appending "app/login.do" gives the base followed directly by
     * app/login.do.
     */
    public static final String URL_USER_LOGIN = INTERFACE_BASE_URL + "app/login.do";  //登录
    public static final String URL_FACE_AUTHEN = INTERFACE_BASE_URL + "otherLogin/scanface.do";//人脸识别
    public static final String URL_USER_INFO_GET = INTERFACE_BASE_URL + "app/getInfo.do";      //获取用户信息
    public static final String URL_TENCENT_INPUTDATA_FACE = "https://app.wssp.hainan.gov.cn/hainan/tengxun/inputData.do";     //腾讯人脸识别inputData接口
    public static final String URL_JUDGE_LOGIN = INTERFACE_BASE_URL + "app/isLogin.do";             //判断是否已经登陆
    public static final String URL_USER_LOGIN_OUT = INTERFACE_BASE_URL + "app/loginOut.do";             //退出登陆
    public static final String URL_ALIPAY_FAST_LOGIN = INTERFACE_BASE_URL + "app/ZFBlogin.do";             //支付宝接口登陆
    public static final String ALI_APPID = "YOUR_ALI_APPID";       //阿里云appid
    public static final String AREA_CODE = "460000"; //所在区域code
    public static final String USER_ACTIVATE_API = H5_BASE_URL + "interfaces/user/user_activate.do";//注册时激活用户信息接口
    public static final String URL_BASE_ALILOGIN = "https://wssp.hainan.gov.cn/appApolloService/api";//远程登录
    /**
     * Uses H5_BASE_URL, not INTERFACE_BASE_URL, so it points at a different path than
     * URL_USER_LOGIN despite the same app/login.do suffix.
     */
    public static final String URL_LOGIN_GET_TOKEN = H5_BASE_URL + "app/login.do";//获取token
    /**
     * Holds the same value as URL_BASE_ALILOGIN. They are separate constants, so changing one
     * leaves the other as it is.
     */
    public static final String URL_GET_NEW_TOKENSNO = "https://wssp.hainan.gov.cn/appApolloService/api";//刷新毫秒级 获取tokensno
    public static final String URL_BUSINESS_SORT_DEPARTURE = INTERFACE_BASE_URL + "sx/getDepts.do";             //获取部门
    public static final String URL_BUSINESS_SORT_THEME = INTERFACE_BASE_URL + "sx/getAllitem.do";           //获取主题
    public static final String URL_BUSINESS_DEPT_LIST = INTERFACE_BASE_URL + "sx/getSXByDept.do";             //根据部门获取业务列表
    public static final String URL_BUSINESS_THEME_LIST = INTERFACE_BASE_URL + "sx/getSXByItem.do";             //根据主题获取业务列表

    public static final String URL_BUSINESS_SEARCH = INTERFACE_BASE_URL + "sx/findSXByTaskName.do";             //业务搜索关键字
    public static final String URL_NEWS_DETAILS = INTERFACE_BASE_URL + "info/getInfo.do";             //获取咨询信息的详情
    public static final String URL_BUSINESS_LIST_BY_TYPE = INTERFACE_BASE_URL + "sx/item_online.do";             //根据类型来获取业务列表
    public static final String URL_NEWS_LIST_BY_TYPE = INTERFACE_BASE_URL + "info/getNewsList.do";             //根据类型来获取咨询列表
    public static final String URL_WEATHER = INTERFACE_BASE_URL + "hotService/getWeather.do";             //天气
    public static final String URL_SERVICE_AGGREMENT = "https://app.wssp.hainan.gov.cn/jmopen/webapp/html5/yssxy/index.html";//服务协议

    public static final String RECEIPT_API = "https://app.wssp.hainan.gov.cn/jmportal/interfaces/info/receipt.do";//资讯相关人气统计接口

    /**
     * Instance fields, not static: each is evaluated when a BaseConfig is constructed. They can
     * only be read through an object, and reassigning one affects that object alone.
     */
    public String sinablog = H5_BASE_URL + "interfaces/blog_c.do";//微博接口
    public String weatherInfo = H5_BASE_URL + "interfaces/weather_new.do";
    public String weatherCity = H5_BASE_URL + "interfaces/area_new.do";
    public String cardinfo = H5_BASE_URL + "interfaces/cardinfolist.do";//卡片
    public String offlinedownload = H5_BASE_URL + "interfaces/offlinedownload.do";//离线包下载
    public String offlinelist = H5_BASE_URL + "interfaces/offlinelist.do";//离线包文件列表
    public String offlineupdate = H5_BASE_URL + "interfaces/offlineupdate.do";//发现更新新新
    public String readershelf = "http://ebook-server.example/jmp_3.0/interfaces/ebookcates.do";//电子书书架
    public String readerdetail = "http://ebook-server.example/jmp_3.0/interfaces/ebookdetail.do";//电子书


    /************关于城市code以及城市id,都用SITEID,需要通过跳转传到其他城市列表时SITEID才能发生变化**************/

    public static String SITE_ID_PROVINCE = AREA_CODE;//海南省的code
    public static String SEARCH_TYPE = "0";//获取搜索模式 默认是0模式

    /**
     * SCAN_RQ, OPEN_CAMERA_RQ and OPEN_PHOTO_RQ are 1, 2 and 3. A new code needs a value none of
     * them uses, or results keyed on these numbers can no longer be told apart.
     */
    public static int OPEN_CAMERA_RQ = 2; //调用照相机返回图片文件

    public static int OPEN_PHOTO_RQ = 3; //调用相册返回图片文件

    /**
     * CITYCODE and CITYNAME are separate mutable defaults that nothing here keeps in step, so code
     * that updates one has to update the other itself.
     */
    public static String CITYCODE = "101010100";
    public static String CITYNAME = "北京";
    public static final String CATEID_CITYCHANGE = "8";//邹城城市切换restful的栏目id


    public static final String HOT_KEYS_CATEID = "74";//热词接口的id，固定的

    /**
     * 获取设备的唯一id
     */
    @SuppressLint("HardwareIds")
    public static String getUUID() {
        // Prefers the value from PhoneUtils.getPhoneIMEI(). When StringUtils.isEmpty reports it
        // empty, falls back to the ANDROID_ID secure setting, read through the ContentResolver of
        // the application from UtilsInit.getApp(). The HardwareIds lint suppression covers reading
        // both identifiers.
        String deviceId;
        if (StringUtils.isEmpty(PhoneUtils.getPhoneIMEI())) {
            deviceId = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            // getPhoneIMEI is called a second time here instead of reusing the first result, so
            // the returned value comes from this later call.
            deviceId = PhoneUtils.getPhoneIMEI();
        }
        // Settings.Secure.getString returns null when the setting is absent, and no further check
        // is made before the chosen value is returned.
        return deviceId;
    }
}
