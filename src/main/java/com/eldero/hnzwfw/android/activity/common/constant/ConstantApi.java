package com.eldero.hnzwfw.android.activity.common.constant;

import com.galteno.waterbearlib.servicemanager.serviceHost;

/**
 * app服务端接口地址：serviceHost.serviceBuildUrl(路径)，路径不以/开头
 */
public class ConstantApi {
    //个人认证信息（调用方追加 ?sm2=）
    public static final String OkGetPersonBaseInfoInfo = serviceHost.serviceBuildUrl("person/role/baseInfo");
    //个人信息
    public static final String OkGetPersonInfo = serviceHost.serviceBuildUrl("person/role/info");
    //一码通token
    public static final String OkGetOneCodeToken = serviceHost.serviceBuildUrl("onecode/token/get-by-auth-code");
    //退出登录
    public static final String OkLogOut = serviceHost.serviceBuildUrl("auth/logout");
    //我的积分
    public static final String OkMyPoint = serviceHost.serviceBuildUrl("person/point/mine");
    //我的荣誉
    public static final String OkMyHonor = serviceHost.serviceBuildUrl("person/honor/mine");
    //用户标签
    public static final String OkGetTags = serviceHost.serviceBuildUrl("natural/person/properties");
    //演唱会门票
    public static final String OkGetCardTicket = serviceHost.serviceBuildUrl("onecode/concert/ticket");
    //离岛核酸
    public static final String OkDepartureCOVID19 = serviceHost.serviceBuildUrl("health/departure/nucleic");
    //跨年演唱会核酸
    public static final String OkNewYearGigNucleic = serviceHost.serviceBuildUrl("health/concert/nucleic");
    //法人授权码
    public static final String OkGetUsccAuthCode = serviceHost.serviceBuildUrl("legal/person/auth-code");
    //证照分组
    public static final String OkGetUserCertsGroup = serviceHost.serviceBuildUrl("cert/group/list");
    //证照信息
    public static final String OkGetUserCertsInfo = serviceHost.serviceBuildUrl("cert/info/list");
    //疫苗接种
    public static final String OkCOVID19Vaccine = serviceHost.serviceBuildUrl("health/vaccine/info");
    //数字码
    public static final String OkGetDigitalCode = serviceHost.serviceBuildUrl("onecode/digital/get");
    //刷新数字码
    public static final String OkRefreshDigitalCode = serviceHost.serviceBuildUrl("onecode/digital/refresh");
    //健康码
    public static final String OkHealthQrCode = serviceHost.serviceBuildUrl("health/qrcode");
    //核酸检测
    public static final String OkAntiDetectionInfo = serviceHost.serviceBuildUrl("health/nucleic/report");
    //第三方信息
    public static final String OkThirdPartyInfo = serviceHost.serviceBuildUrl("service/third-party/info");
    //授权信息
    public static final String OkGetAuthorizationInfo = serviceHost.serviceBuildUrl("auth/authorization/info");
    //同意授权
    public static final String OkAuthCodeAgree = serviceHost.serviceBuildUrl("auth/authorization/agree");
    //发送短信
    public static final String OksendSms = serviceHost.serviceBuildUrl("sms/send");
    //短信校验
    public static final String OkSmsVerify = serviceHost.serviceBuildUrl("sms/verify");
    //行程查询
    public static final String OkTravelQuery = serviceHost.serviceBuildUrl("health/travel/query");
    //行程卡短信验证码
    public static final String OkHealthTravelSms = serviceHost.serviceBuildUrl("health/travel/sms");
    //当日行程
    public static final String OkTravelQueryToday = serviceHost.serviceBuildUrl("health/travel/today");
    //授权码
    public static final String OkGetAuthCode = serviceHost.serviceBuildUrl("auth/code/get");
    //单点授权码
    public static final String OkGetAuthCodeSSO = serviceHost.serviceBuildUrl("auth/code/sso");
    //证照申领日志
    public static final String OkApplyCertLog = serviceHost.serviceBuildUrl("cert/apply/log");
    //亮码
    public static final String OkShowQrCode = serviceHost.serviceBuildUrl("onecode/qrcode/show");
    //加密
    public static final String encryptData = serviceHost.serviceBuildUrl("encrypt/encryptData");
    //解密
    public static final String decryptData = serviceHost.serviceBuildUrl("encrypt/decryptData");
    //一键换肤
    public static final String OkGetAppTheme = serviceHost.serviceBuildUrl("app/theme");
    //资讯频道
    public static final String OkGetArticleChannels = serviceHost.serviceBuildUrl("article/channels");
    //资讯列表
    public static final String OkGetArticleList = serviceHost.serviceBuildUrl("article/list");
    //卡片说明
    public static final String OkGetCardHint = serviceHost.serviceBuildUrl("onecode/card/hint");
    //我的卡片
    public static final String OkGetCardList = serviceHost.serviceBuildUrl("onecode/card/list");
    //热点政务
    public static final String OkGetHotAffairs = serviceHost.serviceBuildUrl("affairs/hot");
    //图片验证码
    public static final String OkGetImageCode = serviceHost.serviceBuildUrl("verify/image-code");
    //OSS临时凭证
    public static final String OkGetOssSts = serviceHost.serviceBuildUrl("oss/sts");
    //站点列表
    public static final String OkCityList = serviceHost.serviceBuildUrl("site/list");
    //站点列表V6
    public static final String OkCityListV6 = serviceHost.serviceBuildUrl("site/list/v6");
    //高速缴费记录
    public static final String OkHnTollPay = serviceHost.serviceBuildUrl("pay/toll/log");
    //轮询
    public static final String OkRound = serviceHost.serviceBuildUrl("app/round");
    //系统维护
    public static final String OkMaintain = serviceHost.serviceBuildUrl("app/maintain");
    //上传文件
    public static final String OkUploadFile = serviceHost.serviceBuildUrl("image/upload-file");
    //上传图片
    public static final String OkUploadImage = serviceHost.serviceBuildUrl("image/upload");
    //版本检查
    public static final String OkcheckAppVersion = serviceHost.serviceBuildUrl("app/version/check");
    //版本说明
    public static final String OkAppVersionDesc = serviceHost.serviceBuildUrl("app/version/desc");
    //日历活动
    public static final String OkCalendarTop = serviceHost.serviceBuildUrl("rt/app/manage/calendar/activity/range/top");
    //页面楼层
    public static final String OkGetPageRenderer = serviceHost.serviceBuildUrl("rt/waterbear/page/renderer/get-by-code");
    //天气
    public static final String OkQueryWeather = serviceHost.serviceBuildUrl("weather/query/infor");
    //场馆活动
    public static final String OkGetLibraryActivity = serviceHost.serviceBuildUrl("library/activity/list");
    //银联下单
    public static final String OkChinaumsOrder = serviceHost.serviceBuildUrl("pay/chinaums/order");
    //第三方支付下单
    public static final String OkCreatePayOrder = serviceHost.serviceBuildUrl("pay/third-party/order");
    //第三方支付结果
    public static final String OkUpdatePayStatus = serviceHost.serviceBuildUrl("pay/third-party/update");
    //广告详情
    public static final String OkGetAdvDetail = serviceHost.serviceBuildUrl("rt/waterbear/ads/detail");
    //按用户取CA证书
    public static final String OkGetCertByUserId = serviceHost.serviceBuildUrl("ccit/cert/get-by-user");
    //CA证书操作日志
    public static final String OkLogCert = serviceHost.serviceBuildUrl("ccit/cert/log");
}
