/*
 * Holds the action names that H5 pages send across the web bridge, as public String constants,
 * together with a map from each name to a short Chinese label. Each constant is a compile-time
 * constant, so callers can compare an incoming name with it or use it as a case label in a switch.
 * The static block fills the map once, when the class is first initialized, so the map is complete
 * before any outside code can read it. Every constant declared here is put into the map as a key,
 * and a few further names with no constant are added as literal strings.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.config;

import java.util.HashMap;

/**
 * All members are static, so the class is used only through its name. Adding a new action means
 * declaring its constant here and adding a matching put to the static block below; otherwise a
 * lookup in the map will not find it.
 */
public class JSAction {

    //授权第三方app登录
    public static final String ACTION_AUTHORIZE_APP_LOGIN="authorizeAppLogin";

    //获取authCode
    public static final String ACTION_GET_AUTH_CODE="getAuthCode";

    //H5登录
    public static final String ACTION_LOGIN="login";

    //H5返回首页
    public static final String ACTION_BACK_TO_HOME="backToHome";

    //H5获取用户信息
    public static final String ACTION_GET_AUTH_USER_INFO="getAuthUserInfo";

    //切换法人
    public static final String ACTION_SWITCH_ENTERPRISE = "switchEnterprise";
    //预览PDF
    public static final String ACTION_PREVIEW_PDF = "previewPDF";

    //人脸识别
    public static final String ACTION_FACE_CERTIFICATION="faceCertification";


    //国家网络身份认证
    public static final String ACTION_NCIDAS="ncidas";

    //注册流程人脸识别
    public static final String ACTION_FACE_CERTIFICATION_FOR_REGISTER="faceCertificationForRegister";

    //唤起微信人脸识别
    public static final String ACTION_OPEN_WE_CHAT_FACE="openWeChatFace";

    //唤起支付
    public static final String ACTION_PAY="requestPay";

    //扫一扫
    public static final String ACTION_OPEN_SCAN="openScan";

    //获取授权用户信息
    public static final String ACTION_GET_USER_AUTHED="userAuthed";

    //获取设备信息
    public static final String ACTION_GET_APP_DEVICE_INFO="getAppDeviceInfo";

    //刷新用户信息
    public static final String ACTION_REFRESH_USER_INFO="refreshUserInfo";

    //刷新消息中心
    public static final String ACTION_REFRESH_MESSAGE_CENTER="refreshMessageCenter";


    //调起地图路线规划
    public static final String ACTION_SHOW_MAP_ROUTE="showMapRoute";

    //计算离当前位置距离
    public static final String ACTION_CAL_DISTANCE="calDistance";

    //获取定位
    public static final String ACTION_GET_APP_LOCATION="getAppLocation";

    //当前窗口打开 newWindow
    public static final String ACTION_PUSH_NEWWINDOW="pushNewWindow";

    //打开服务页
    public static final String ACTION_PUSH_NEWWINDOW_BY_SOURCE="pushNewWindowBySource";

    //上传图片
    public static final String ACTION_UPLOAD_IMG="appUploadImage";

    //上传文件
    public static final String ACTION_UPLOAD_FILE="appUploadFile";

    //上传视频
    public static final String ACTION_UPLOAD_VIDEO="appUploadVideo";

    //选择站点
    public static final String ACTION_SELECT_SITE="selectSite";

    //获取站点
    public static final String ACTION_GET_SITE="getSite";

    //获取当前登录的法人信息
    public static final String ACTION_GET_ENTERPRISE_INFO="getEnterpriseInfo";

    //获取法人authCode
    public static final String ACTION_GET_ENTERPRISE_INFO_AUTH_CODE="getEnterpriseInfoAuthCode";

    //设置法人信息
    public static final String ACTION_SET_ENTERPRISE_INFO="setEnterpriseInfo";

    //上报埋点
    public static final String ACTION_REPORT_LOG = "reportLog";

    //获取用户标签
    public static final String ACTION_GET_USER_TAGS = "getUserTags";

    //通过authCode登录
    public static final String ACTION_LOGIN_BY_AUTH_CODE = "loginByAuthCode";

    //法人通过authCode登录
    public static final String ACTION_LEGAL_LOGIN_BY_AUTH_CODE = "legalLoginByAuthCode";

    //通过人脸ID登录
    public static final String ACTION_LOGIN_BY_CERTIFY_ID = "loginByCertifyId";

    //快登
    public static final String ACTION_QUICK_LOGIN = "quickLogin";

    //刷新一码通二维码
    public static final String ACTION_REFRESH_CARD = "refreshCard";


    //跳转页面
    public static final String ACTION_REDIRECTWINDOW = "redirectWindow";

    //跳转服务页
    public static final String ACTION_REDIRECTWINDOW_BY_SOURCE = "redirectWindowBySource";

    //退出并回到登录页
    public static final String ACTION_RELOGIN = "relogin";

    //退出并回到首页
    public static final String ACTION_LOGOUT = "logout";

    //设置H5容器右上角按钮
    public static final String ACTION_H5_RIGHT_BAR_BUTTON_ITEMS_SET="setRightBarButtonItems";

    //电子营业执照登录
    public static final String ACTION_ELECTRONIC_LEGAL_LOGIN="electronicLegalLogin";

    //实名认证
    public static final String REAL_NAME ="realName";


    //实名认证成功
    public static final String REAL_NAME_DID_SUCCESS ="realNameDidSuccess";

    //精准授权
    public static final String ACTION_AUTH_DATA = "authData";

    //开启授权监听
    public static final String START_AUTH_POLLING = "startAuthPolling";

    //关闭授权监听
    public static final String STOP_AUTH_POLLING = "stopAuthPolling";


    //拉起授权窗
    public static final String OPEN_AUTH_WINDOW = "openAuthWindow";

    //下载文件
    public static final String ACTION_APP_DOWNLOAD_FILE = "appDownloadFile";

    //通过密码平台加密数据
    public static final String ENCRYPT_BY_CERTIFICATE = "encryptByCertificate";

    //通过密码平台解密数据
    public static final String DECRYPT_BY_CERTIFICATE = "decryptByCertificate";

    //通过密码平台证书注册
    public static final String REGISTER_BY_CERTIFICATE = "registerByCertificate";

    //角色切换
    public static final String CALL_LOGIN_SWITCHER = "callLoginSwitcher";

    //获取登录角色类型
    public static final String GET_LOGIN_TYPE = "getLoginType";

    //获取用户运动数据
    public static final String GET_RUN_DATA = "getRunData";

    //拉起安全键盘
    public static final String ACTION_SHOW_SECUREKEYBOARD = "showSecureKeyboard";

    //OCR识别
    public static final String ACTION_OCR_RECOGNITION="ocrRecognition";

    //注册成功
    public static final String ACTION_REGISTER_SUCCESS="registerSuccess";

    //设置国别、地区
    public static final String ACTION_SET_NATIONALITY="setNationality";

    //单人签署文件
    public static final String ACTION_SIGN_DOC = "signDoc";

    //直接调用第三方支付
    public static final String ACTION_THIRD_PARTY_PAY = "thirdpartyPay";

    //通行费支付
    public static final String ACTION_HAINAN_TOLL_PAY = "hainanTollPay";

    //刷新页面
    public static final String ACTION_REFRESH_PAGE = "refreshPage";

    //供h5调用刷新组件接口
    public static final String ACTION_REFRESH_COMPONENT = "refreshComponent";

    //供h5调用app分享端口
    public static final String ACTION_APP_SHARE = "appShare";

    //获取当前用户登录的authCode
    public static final String ACTION_GET_LOGIN_USER_AUTH_CODE = "getLoginUserAuthCode";

    /**
     * Keys are action names and values are human-readable labels. The field is final, so the
     * reference never changes, but the HashMap itself stays open to put and remove by any caller.
     * HashMap keeps no insertion order, so iterating it does not follow the order of the puts
     * below. A second put with the same key would silently replace the first label; every key put
     * in this block is distinct, so no label is lost.
     */
    public static final HashMap<String,String> jsApiMap = new HashMap<>();
    static {
        // The order of these puts does not follow the order of the constant declarations and does
        // not need to, since each key is entered once. A get for a name that was never put returns
        // null, so a null result marks an action this table does not know.
        jsApiMap.put(ACTION_AUTHORIZE_APP_LOGIN,"授权第三方App登录");
        jsApiMap.put(ACTION_GET_AUTH_CODE,"获取authCode");
        jsApiMap.put(ACTION_LOGIN,"跳转到登录页");
        jsApiMap.put(ACTION_BACK_TO_HOME,"返回首页");
        jsApiMap.put(ACTION_GET_AUTH_USER_INFO,"获取用户信息");
        jsApiMap.put(ACTION_REFRESH_USER_INFO,"刷新用户信息");
        jsApiMap.put(ACTION_REFRESH_MESSAGE_CENTER,"刷新消息");
        jsApiMap.put(ACTION_SHOW_MAP_ROUTE,"调起地图路线规划");
        // This action is registered with an empty label, so containsKey reports it as known and
        // get returns an empty string rather than null. Code that checks the label for emptiness,
        // instead of checking for null, would treat this action differently from every other
        // registered one.
        jsApiMap.put(ACTION_GET_USER_AUTHED,"");
        jsApiMap.put(ACTION_FACE_CERTIFICATION,"人脸识别");
        jsApiMap.put(ACTION_NCIDAS,"国家网络身份认证");//ncidas
        jsApiMap.put(ACTION_FACE_CERTIFICATION_FOR_REGISTER,"注册流程人脸识别");
        jsApiMap.put(ACTION_OPEN_WE_CHAT_FACE,"唤起慧眼人脸识别");
        jsApiMap.put(ACTION_GET_APP_DEVICE_INFO,"获取设备信息");
        jsApiMap.put(ACTION_PAY,"发起支付");
        jsApiMap.put(ACTION_GET_APP_LOCATION,"获取定位");
        jsApiMap.put(ACTION_PUSH_NEWWINDOW,"打开新的页面");
        jsApiMap.put(ACTION_PUSH_NEWWINDOW_BY_SOURCE,"打开服务页");
        jsApiMap.put(ACTION_CAL_DISTANCE,"计算离当前位置距离");
        jsApiMap.put(ACTION_UPLOAD_IMG,"上传图片");
        jsApiMap.put(ACTION_UPLOAD_FILE,"上传文件");
        jsApiMap.put(ACTION_SELECT_SITE,"选择站点");
        jsApiMap.put(ACTION_GET_SITE,"获取站点");
        jsApiMap.put(ACTION_UPLOAD_VIDEO,"上传视频");
        jsApiMap.put(ACTION_SWITCH_ENTERPRISE,"切换法人");
        jsApiMap.put(ACTION_GET_ENTERPRISE_INFO,"获取当前登录的法人信息");
        jsApiMap.put(ACTION_GET_ENTERPRISE_INFO_AUTH_CODE,"获取法人authCode");
        jsApiMap.put(ACTION_SET_ENTERPRISE_INFO,"设置法人信息");
        jsApiMap.put(ACTION_REPORT_LOG,"上报埋点");
        jsApiMap.put(ACTION_GET_USER_TAGS,"获取用户标签");
        jsApiMap.put(ACTION_OPEN_SCAN,"扫一扫");
        // Login by authCode for a person and for a legal entity are separate keys,
        // "loginByAuthCode" and "legalLoginByAuthCode", so each one has to be matched on its own
        // and neither covers the other.
        jsApiMap.put(ACTION_LOGIN_BY_AUTH_CODE,"通过authCode登录");
        jsApiMap.put(ACTION_LEGAL_LOGIN_BY_AUTH_CODE,"法人通过Authcode登录");
        jsApiMap.put(ACTION_LOGIN_BY_CERTIFY_ID,"通过人脸ID登录");
        jsApiMap.put(ACTION_QUICK_LOGIN,"快登");
        jsApiMap.put(ACTION_REFRESH_CARD,"刷新一码通二维码");
        jsApiMap.put(ACTION_REFRESH_PAGE,"刷新水熊页面");
        jsApiMap.put(ACTION_THIRD_PARTY_PAY,"直接调用第三方支付");
        jsApiMap.put(ACTION_HAINAN_TOLL_PAY,"海南通行费支付");
        jsApiMap.put(ACTION_H5_RIGHT_BAR_BUTTON_ITEMS_SET,"设置H5容器右上角按钮");
        jsApiMap.put(ACTION_LOGOUT,"登出并回到首页");
        jsApiMap.put(ACTION_RELOGIN,"登出并回到登录页");
        jsApiMap.put(ACTION_REDIRECTWINDOW,"跳转页面");
        jsApiMap.put(ACTION_REDIRECTWINDOW_BY_SOURCE,"跳转服务页");
        jsApiMap.put(ACTION_ELECTRONIC_LEGAL_LOGIN,"电子营业执照登录");
        jsApiMap.put(REAL_NAME,"实名认证");
        jsApiMap.put(REAL_NAME_DID_SUCCESS,"实名成功");
        jsApiMap.put(START_AUTH_POLLING,"开启授权监听");
        jsApiMap.put(STOP_AUTH_POLLING,"关闭授权监听");
        jsApiMap.put(OPEN_AUTH_WINDOW,"拉起授权窗");
        jsApiMap.put(ACTION_APP_DOWNLOAD_FILE,"下载文件");
        jsApiMap.put(REGISTER_BY_CERTIFICATE,"通过密码平台证书注册");
        jsApiMap.put(ENCRYPT_BY_CERTIFICATE,"通过密码平台加密数据");
        jsApiMap.put(DECRYPT_BY_CERTIFICATE,"通过密码平台解密数据");
        jsApiMap.put(CALL_LOGIN_SWITCHER,"角色切换");
        jsApiMap.put(GET_LOGIN_TYPE,"获取登录角色类型");
        jsApiMap.put(GET_RUN_DATA,"获取用户运动数据");
        jsApiMap.put(ACTION_SHOW_SECUREKEYBOARD,"唤起安全键盘");
        jsApiMap.put(ACTION_OCR_RECOGNITION,"OCR识别");
        jsApiMap.put(ACTION_SET_NATIONALITY,"设置用户国籍/地区");
        jsApiMap.put(ACTION_REGISTER_SUCCESS,"注册成功");
        jsApiMap.put(ACTION_REFRESH_COMPONENT,"刷新自定义组件数据");
        jsApiMap.put(ACTION_APP_SHARE,"app分享");
        jsApiMap.put(ACTION_GET_LOGIN_USER_AUTH_CODE,"获取当前用户登录的authCode");
        jsApiMap.put(ACTION_SIGN_DOC,"单人签署文件");
        jsApiMap.put(ACTION_AUTH_DATA,"精准授权");
        // "exitApp" and "phoneCall" are registered only as literal keys, with no constant in this
        // class, so any code that compares an incoming action against them has to spell the
        // strings exactly as they appear here.
        jsApiMap.put("exitApp","退出H5");
        jsApiMap.put("phoneCall","打电话");
        // The PDF preview constant is declared near the top of the class but registered near the
        // end; only its presence in the map matters, not where its put sits.
        jsApiMap.put(ACTION_PREVIEW_PDF,"预览PDF");
        // Like "exitApp" and "phoneCall", "appNavBar" exists only as a map key. Its label covers
        // both showing and hiding the navigation bar, so a single action name serves both states.
        jsApiMap.put("appNavBar","显示/隐藏 App导航栏");

    }

}
