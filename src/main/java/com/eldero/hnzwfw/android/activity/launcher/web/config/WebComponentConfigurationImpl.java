/*
 * Supplies this app's settings to the shared web component by overriding the hooks of
 * WebComponentConfiguration: a bridge name, the app label, the activity, a map from event names to
 * handler class names, URL prefixes read from stored JSON, and a list pairing event names with
 * plugin instances. The class keeps no fields, and each method builds its result fresh on every
 * call, so the hooks share no state and can be called in any order. Event names come either from a
 * plugin's h5Even constant or from a string literal written here. WebAuthData, WebSingDoc and
 * WebAppDownloadFilePlugin are registered both by class name in getJavaMethods and as instances in
 * addEventList.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.config;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.common.waterbearModule.server.response.H5blacklist;
import com.galteno.web.activtiy.BaseWebActivity;
import com.galteno.web.config.WebComponentConfiguration;
import com.galteno.web.pluginbean.EventPlugin;
import com.google.gson.reflect.TypeToken;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.web.activtiy.WebActivity;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebAppDownloadFilePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebAppSharePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebAuthData;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebAuthorizeAppLoginPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebBackToHomePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebCalDistancePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebCallLoginSwitcherPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebDecryptByCertificatePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebElectronicLegalLoginPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebEncryptByCertificatePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebEnterpriseGetInfoAuthCodePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebEnterpriseGetInfoPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebFaceCertificationForRegisterPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebFaceCertificationPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetAppDeviceInfoPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetAppLoactionPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetAuthCodePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetAuthUserInfoPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetLoginTypePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetLoginUserAuthCodePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetRunDataPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetSitePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetUserTagsPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebHainanTollPay;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebLegalLoginByAuthCodePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebLoginByAuthCodePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebLoginByCertifyIdPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebLoginPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebLogoutPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebNcidasPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebOcrRecognitionPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebOpenWeChatFacePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebPayPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebPreviewPdfPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebPushNewWindowBySourcePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebPushNewWindowPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebQuickLoginPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRealName;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRealNameDidSuccess;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRedirectWindowBySourcePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRedirectWindowPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRefreshComponentPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRefreshMessageUnread;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRefreshPagePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRefreshQrcodePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRefreshUserInfo;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRegisterByCertificatePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebRegisterSuccessPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebReloginPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebReportLogPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebScanPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebSelectPhotoViewApiPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebSelectSitePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebSelectVideoViewApiPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebSetEnterpriseInfoPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebSetNationalityPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebSetRightBarButtonItems;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebShowMapRoutePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebShowSafeKeyBoardPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebSingDoc;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebStartAuthPollingPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebStopAuthPollingPlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebSwitchEnterprisePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebThirdPartyPay;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebUploadFilePlugin;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebUserAuthed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state. Every override below is self-contained, so a new hook can be added without
 * touching the others.
 */
public class WebComponentConfigurationImpl extends WebComponentConfiguration {
    @Override
    public String jsBridgeName() {
        // A fixed literal. Changing it changes the bridge name the base configuration receives, so
        // any page script written against the old name would have to change with it.
        return "AlipayJSBridge";
    }

    @Override
    public String getAppName() {
        // Resources come from the application singleton rather than from an activity, so the label
        // can be read before any web screen exists. This relies on
        // OnecodeApplication.getInstance() being ready by the time the hook is called.
        Resources resources = OnecodeApplication.getInstance().getResources();
        // Reads the label on every call instead of caching it, so it always follows the resources
        // currently loaded, including the current locale.
        return resources.getString(R.string.app_name);
    }


    @Override
    public BaseWebActivity setActivity() {
        // Each call constructs a new WebActivity object and nothing here starts it, so whatever
        // calls this hook decides what to do with the instance.
        return new WebActivity();
    }


    @Override
    public HashMap<String, String> getJavaMethods() {
        // A fresh map on every call, so a caller that edits the returned map changes nothing here.
        // Keys are the plugins' h5Even values and values are fully qualified class names from
        // getName(). If two h5Even values were ever equal, the later put would replace the earlier
        // entry.
        HashMap<String, String> javaMap = new HashMap<>();
        //H5 下载文件
        javaMap.put(WebAppDownloadFilePlugin.h5Even, WebAppDownloadFilePlugin.class.getName());

        //提交签名
        javaMap.put(WebSingDoc.h5Even, WebSingDoc.class.getName());

        //提交授权数据
        javaMap.put(WebAuthData.h5Even, WebAuthData.class.getName());
        // The map holds exactly the three entries above. Its iteration order is HashMap order, not
        // the order of the put calls.
        return javaMap;
    }

    @Override
    public List<String> getOverrideUrlPrefix() {
        // Starts empty and is returned as is when nothing is stored, so callers get an empty list
        // rather than null.
        List<String> black = new ArrayList<>();
        // Reads key "H5BlackList" from the preferences file "urlBlackList", defaulting to an empty
        // string. The prefixes are loaded only from what an earlier write left in that key; this
        // method never writes it.
        String blackList = SharedPreferencesManager.getInstance(Utils.getContext(), "urlBlackList").getString("H5BlackList", "");
        // An empty or missing value skips parsing completely, so a first run with nothing stored
        // yields an empty list without touching the JSON parser.
        if (!TextUtils.isEmpty(blackList)) {
            // The anonymous TypeToken subclass keeps the generic argument List<H5blacklist> at
            // runtime. A plain List.class would lose the element type.
            Type listType = new TypeToken<List<H5blacklist>>() {
            }.getType();
            // The Type is built through Gson but parsed by fastjson, which accepts any
            // java.lang.reflect.Type, so each array element becomes an H5blacklist. No try/catch
            // surrounds this call, so a failure while parsing the stored text reaches the caller
            // of this hook.
            List<H5blacklist> h5BlackList = JSON.parseObject(blackList, listType);
            // The guard covers a parse that yields null, such as stored JSON null, and an empty
            // array "[]". Either way the empty list from above is returned.
            if (h5BlackList != null && h5BlackList.size() > 0) {
                // Copies in stored order with no de-duplication. A stored array of three objects
                // whose urlPrefix values are A, B and A yields the list [A, B, A].
                for (int i = 0; i < h5BlackList.size(); i++) {
                    // Only the urlPrefix field of each element is kept. An element without that
                    // field adds whatever its default value is, and that value is not filtered out
                    // here.
                    black.add(h5BlackList.get(i).urlPrefix);
                }
            }
        }
        // The list is newly built on each call, so changes saved to the preference are picked up
        // the next time this hook runs, without restarting.
        return black;
    }

    @Override
    public List<EventPlugin> addEventList() {
        // Every call creates new instances of all plugins, so no plugin object is shared between
        // calls. Arrays.asList returns a fixed-size list: a caller may replace elements but cannot
        // add or remove them without an UnsupportedOperationException. Each entry pairs a handler
        // with its event name, either the plugin's h5Even constant or a literal such as
        // "openWeChatFace". When adding a plugin, use a name not already in the list, because
        // nothing here checks for repeats.
        List<EventPlugin> eventPluginList = Arrays.asList(
                new EventPlugin(new WebAuthData(), WebAuthData.h5Even),  //提交授权数据
                new EventPlugin(new WebSingDoc(), WebSingDoc.h5Even),    //提交签名
                new EventPlugin(new WebAppSharePlugin(), WebAppSharePlugin.h5Even), //分享
                new EventPlugin(new WebRefreshComponentPlugin(), WebRefreshComponentPlugin.h5Even),    //刷新组件
                new EventPlugin(new WebRegisterSuccessPlugin(), WebRegisterSuccessPlugin.h5Even), //注册成功
                new EventPlugin(new WebSetNationalityPlugin(), WebSetNationalityPlugin.h5Even),    //设置国籍
                new EventPlugin(new WebOpenWeChatFacePlugin(), "openWeChatFace"),  //微信刷脸
                new EventPlugin(new WebShowMapRoutePlugin(), "showMapRoute"), //显示地图路径
                new EventPlugin(new WebLogoutPlugin(), WebLogoutPlugin.h5Even),   //退出登录
                new EventPlugin(new WebReloginPlugin(), WebReloginPlugin.h5Even), //重新登录
                new EventPlugin(new WebLoginByAuthCodePlugin(), WebLoginByAuthCodePlugin.h5Even), //登录
                new EventPlugin(new WebLegalLoginByAuthCodePlugin(), WebLegalLoginByAuthCodePlugin.h5Even), //法人登录
                new EventPlugin(new WebLoginByCertifyIdPlugin(), WebLoginByCertifyIdPlugin.h5Even), //刷脸登录
                new EventPlugin(new WebGetUserTagsPlugin(), "getUserTags"), //用户标签
                new EventPlugin(new WebGetAuthUserInfoPlugin(), "getAuthUserInfo"), //授权用户的基础信息
                new EventPlugin(new WebGetAuthCodePlugin(), "getAuthCode"),        //获取授权code
                new EventPlugin(new WebGetLoginUserAuthCodePlugin(), "getLoginUserAuthCode"),        //获取用户登录授权code
                new EventPlugin(new WebGetAppLoactionPlugin(), "getAppLocation"), //获取经纬度
                new EventPlugin(new WebGetAppDeviceInfoPlugin(), "getAppDeviceInfo"), //获取app设备信息
                new EventPlugin(new WebSwitchEnterprisePlugin(), "switchEnterprise"), //切换企业
                new EventPlugin(new WebSetEnterpriseInfoPlugin(), "setEnterpriseInfo"), //法人登录，保存企业信息
                new EventPlugin(new WebEnterpriseGetInfoAuthCodePlugin(), "getEnterpriseInfoAuthCode"), //获取法人授权code
                new EventPlugin(new WebEnterpriseGetInfoPlugin(), WebEnterpriseGetInfoPlugin.h5Even), //获取法人信息
                new EventPlugin(new WebElectronicLegalLoginPlugin(), "electronicLegalLogin"), //电子法人登录
                new EventPlugin(new WebFaceCertificationPlugin(), "faceCertification"), //人脸识别
                new EventPlugin(new WebNcidasPlugin(), "ncidas"), //ncidas认证
                new EventPlugin(new WebFaceCertificationForRegisterPlugin(), "faceCertificationForRegister"), //刷脸注册
                new EventPlugin(new WebBackToHomePlugin(), WebBackToHomePlugin.h5Even), //返回Home
                new EventPlugin(new WebLoginPlugin(), WebLoginPlugin.h5Even), //运行h5登录代理
                new EventPlugin(new WebCalDistancePlugin(), "calDistance"), //计算两点之间的距离
                new EventPlugin(new WebAuthorizeAppLoginPlugin(), "authorizeAppLogin"), //获取登录时授权码
                new EventPlugin(new WebGetSitePlugin(), WebGetSitePlugin.h5Even), //获取选择站点信息
                new EventPlugin(new WebPayPlugin(), WebPayPlugin.h5Even), //支付
                new EventPlugin(new WebPushNewWindowPlugin(), WebPushNewWindowPlugin.h5Even), //新开页面
                new EventPlugin(new WebPushNewWindowBySourcePlugin(), WebPushNewWindowBySourcePlugin.h5Even), //根据source屬性新开页面
                new EventPlugin(new WebRealName(), "realName"), //实名认证
                new EventPlugin(new WebRealNameDidSuccess(), "realNameDidSuccess"), //实名认证完成
                new EventPlugin(new WebRedirectWindowPlugin(), WebRedirectWindowPlugin.h5Even), //重定向到新开页面
                new EventPlugin(new WebRedirectWindowBySourcePlugin(), WebRedirectWindowBySourcePlugin.h5Even), //根据source屬性重定向到新开页面
                new EventPlugin(new WebRefreshMessageUnread(), WebRefreshMessageUnread.h5Even), //刷新消息未读数
                new EventPlugin(new WebRefreshPagePlugin(), WebRefreshPagePlugin.h5Even), //刷新页面
                new EventPlugin(new WebRefreshQrcodePlugin(), WebRefreshQrcodePlugin.h5Even), //刷新二维码
                new EventPlugin(new WebRefreshUserInfo(), WebRefreshUserInfo.h5Even), //刷新用户信息
                new EventPlugin(new WebReportLogPlugin(), WebReportLogPlugin.h5Even), //上报日志
                new EventPlugin(new WebScanPlugin(), WebScanPlugin.h5Even), //扫码
                new EventPlugin(new WebSelectPhotoViewApiPlugin(), "appUploadImage"), //选择图片
                new EventPlugin(new WebSelectSitePlugin(), WebSelectSitePlugin.h5Even), //选择站点
                new EventPlugin(new WebSelectVideoViewApiPlugin(), "appUploadVideo"), //选择视频
                new EventPlugin(new WebSetRightBarButtonItems(), "setRightBarButtonItems"), //设置菜单栏
                new EventPlugin(new WebThirdPartyPay(), "thirdpartyPay"), //第三方支付
                new EventPlugin(new WebHainanTollPay(), "hainanTollPay"), //收费
                new EventPlugin(new WebUserAuthed(), WebUserAuthed.h5Even), //用户授权
                new EventPlugin(new WebRegisterByCertificatePlugin(), WebRegisterByCertificatePlugin.h5Even), //证书注册
                new EventPlugin(new WebEncryptByCertificatePlugin(), WebEncryptByCertificatePlugin.h5Even), //内容加密
                new EventPlugin(new WebDecryptByCertificatePlugin(), WebDecryptByCertificatePlugin.h5Even), //内容解密
                new EventPlugin(new WebCallLoginSwitcherPlugin(), WebCallLoginSwitcherPlugin.h5Even), //运行登录方式切换代理
                new EventPlugin(new WebGetLoginTypePlugin(), WebGetLoginTypePlugin.h5Even), //获取当前登录方式
                new EventPlugin(new WebQuickLoginPlugin(), WebQuickLoginPlugin.h5Even), //运行快速登录代理
                new EventPlugin(new WebGetRunDataPlugin(), WebGetRunDataPlugin.h5Even), //获取运动记录
                new EventPlugin(new WebStartAuthPollingPlugin(), WebStartAuthPollingPlugin.h5Even), //启动扫码轮询任务
                new EventPlugin(new WebUploadFilePlugin(), "appUploadFile"), //上传文件
                new EventPlugin(new WebAppDownloadFilePlugin(), WebAppDownloadFilePlugin.h5Even), //下载文件
                new EventPlugin(new WebShowSafeKeyBoardPlugin(), WebShowSafeKeyBoardPlugin.h5Even), //显示安全键盘
                new EventPlugin(new WebPreviewPdfPlugin(), WebPreviewPdfPlugin.h5Even), //预览pdf文件
                new EventPlugin(new WebOcrRecognitionPlugin(), "ocrRecognition"), //OCR识别
                new EventPlugin(new WebStopAuthPollingPlugin(), WebStopAuthPollingPlugin.h5Even) //停止扫码轮询任务
        );
        // Entries stay in the order written above, so anything that scans the list from the start
        // sees WebAuthData first and WebStopAuthPollingPlugin last.
        return eventPluginList;
    }

}
