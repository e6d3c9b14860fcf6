/*
 * Routes a tap on a configured link to its destination. Entry points accept a raw link record, a
 * parsed LinkConfig, a source name/type pair to look up on the server, or a bare URL. Name/type
 * lookups first record a footprint when a user is logged in, then fetch the link record and build
 * analytics values before joining the common path. handleLinkConfigParams gates the click on proxy
 * detection, an optional route middleware, disable codes and URL/type consistency, falling back to
 * the "serviceComingsoon" or "serviceMaintenance" elements. handleLinkConfigAuth then chains
 * login, third-party authorization and face verification. handleLinkConfig records a click event
 * and dispatches by URL type to a web page, a native action, an Alipay mini program or a WeChat
 * mini program.
 */
package com.eldero.hnzwfw.android.activity.floor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.env.envUtils;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.Md5Util;
import com.galteno.baselib.utils.PhoneCallUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.sdkkit.TencentWeiXinKit;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.common.waterbearModule.server.response.GetLinkByNameTypeRes;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.waterbearservice.service.AuthCodeService;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.web.config.WebComponent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.ThirdPartyInfoReq;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.FlagShipShowActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.WaterBearShowActivity;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.AlipayUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.CheckAliPay;
import com.eldero.hnzwfw.android.activity.launcher.util.CheckUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members. The navigation steps launch from whatever activity TopActivityManager
 * reports as on top at the moment they run, so results depend on which screen is showing.
 */
public class FloorClickUtil {
    /**
     * MIME wildcard paired with the external images content URI, so the pick intent offers images
     * only.
     */
    private static String IMAGE_TYPE = "image/*";//相册图片类型常量
    /**
     * Extra key put on the "toSetting" broadcast, carrying 0, 1 or 2 as parsed from the native
     * URL.
     */
    public static String IS_LEGAL = "isLegal";

    /**
     * Entry point for a link record already in hand. A "status" of "off" redirects to the
     * maintenance element without parsing anything else. linkData must contain a "linkConfig"
     * object, which is re-serialized and parsed with GSON. The record itself travels on as
     * linkJson so later steps can read its enhance and share fields, but no analytics values are
     * built on this path.
     */
    public static void Click(JSONObject linkData, List<UrlParam> params) {
        if ("off".equals(linkData.getString("status"))) {
            getDateByNameType("serviceMaintenance", "element", null);
            return;
        }
        LinkConfig linkConfig = GSONUtil.json2Object(linkData.getJSONObject("linkConfig").toJSONString(), LinkConfig.class);
        handleLinkConfigParams(linkData, linkConfig, params, null);
    }

    /**
     * Adapts the login service's any-role login flow to floorClickLogin. Without a registered
     * UserLogInService, the caller is told false at once and synchronously.
     */
    private static void allLoginCompletion(floorClickLogin login) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                @Override
                public void completion(boolean isSuccess) {
                    login.completion(isSuccess);
                }
            });
        } else {
            login.completion(false);
        }
    }

    /**
     * Queries third-party information for linkConfig.thirdPartyCode. This method returns nothing
     * and does not call handleLinkConfig itself, so every value this click still needs is handed
     * to ThirdPartyInfoCallback.
     */
    private static void checkAuth(JSONObject linkData, LinkConfig linkConfig, String appUrl, String appUrlType, List<UrlParam> params
            , JSONObject analysisParma) {
        User user = new User();
        ThirdPartyInfoReq req = new ThirdPartyInfoReq();
        req.serviceProviderCode = linkConfig.thirdPartyCode;
        user.getThirdPartyInfo(req, new ThirdPartyInfoCallback(linkConfig, linkData, appUrl, appUrlType,params,analysisParma));
    }

    /**
     * Removes only the first entry whose key equals arg, changes the passed list in place and
     * returns that same list. Callers pair it with an add so that one entry per key they set is
     * kept. If the list already held two entries with that key, one of them survives. params must
     * be non-null and every paramKey non-null, because equals is called on it.
     */
    private static List<UrlParam> deleteParamByKey(List<UrlParam> params, String arg) {
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).paramKey.equals(arg)) {
                params.remove(i);
                break;
            }
        }
        return params;
    }

    private static String expandH5Url(JSONObject linkData, String appUrl, List<UrlParam> params) {
        if (appUrl == null) {
            return "";
        }
        // expandHybParam changes the caller's list in place, so the caller's list keeps the added
        // source, role and enhance entries.
        List<UrlParam> paramArrayData = expandHybParam(linkData, params);
        List<String> h5UrlList = splitH5Url(appUrl);
        // splitH5Url always returns exactly two entries, so index 0 and index 1 both exist.
        String host = h5UrlList.get(0);
        String url = host + "?";
        if (paramArrayData != null) {
            for (int i = 0; i < paramArrayData.size(); i++) {
                url = url + paramArrayData.get(i).paramKey + "=" + paramArrayData.get(i).paramValue;
                if (i != paramArrayData.size() - 1) {
                    url = url + '&';
                }
            }
        }
        // The original query comes after the added params, so a key present in both reaches the
        // page twice.
        if (!TextUtils.isEmpty(h5UrlList.get(1))) {
            url = url + '&' + h5UrlList.get(1);
        }
        return url;
    }

    /**
     * Adds the fixed source, the login role and an optional encoded enhance JSON to params. Each
     * key is first deleted, so repeated clicks with the same list do not pile up duplicates.
     * Returns null for null params and the same list object otherwise.
     */
    private static List<UrlParam> expandHybParam(JSONObject linkData, List<UrlParam> params) {
        if (params == null) {
            return null;
        }
        params = deleteParamByKey(params, "source");
        params.add(new UrlParam("source", "hnymt"));
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        UserLogInService.loginRole role = userLogInService != null ? userLogInService.loginRole() : null;
        // When no role matches, because nobody is logged in or there is no login service,
        // hybLoginType is removed and not re-added.
        params = deleteParamByKey(params, "hybLoginType");
        if (role == UserLogInService.loginRole.loginRoleUser) {//个人登录
            params.add(new UrlParam("hybLoginType", "person"));
        } else if (role == UserLogInService.loginRole.loginRoleAgent) {//委托登录
            params.add(new UrlParam("hybLoginType", "agent"));
        } else if (role == UserLogInService.loginRole.loginRoleLegal) {//法人登录
            params.add(new UrlParam("hybLoginType", "legal"));
        }
        // A missing or empty "enhance" object in the link record means no env, userId or
        // hybEnhance entry is added.
        if (linkData != null) {
            JSONObject enhanceInfo = linkData.getJSONObject("enhance");
            if (enhanceInfo == null || enhanceInfo.size() == 0) {
                return params;
            }
            envUtils.env env = envUtils.env();
            // Any environment other than dev or pre maps to "prod".
            String envStr = env == envUtils.env.envDev ? "dev" : env == envUtils.env.envPre ? "prev" : "prod";
            enhanceInfo.put("env", envStr);
            if (userLogInService != null) {
                // The user id is MD5-hashed before it enters the URL.
                enhanceInfo.put("userId", Md5Util.md5(userLogInService.userId()));
            }
            String enhance = "";
            try {
                // The JSON contains braces, quotes and commas, so it is URL-encoded. UTF-8 is a
                // charset every Java platform must support, so the empty fallback is not reached
                // in practice.
                enhance = URLEncoder.encode(enhanceInfo.toJSONString(), "UTF-8");
            } catch (UnsupportedEncodingException ignored) { }
            params = deleteParamByKey(params, "hybEnhance");
            params.add(new UrlParam("hybEnhance", enhance));
        }
        return params;
    }

    /**
     * Entry without a link record. Share and enhance data are unavailable further on, and no
     * analytics values are attached to the click event.
     */
    public static void Click(LinkConfig linkConfig, List<UrlParam> params) {

        handleLinkConfigParams(null,linkConfig, params, null);
    }

    /**
     * Resolves the link on the server by name and type, with the footprint step first when a user
     * is logged in.
     */
    public static void Click(String sourceName, String sourceType, List<UrlParam> params) {

        getDateByNameType(sourceName, sourceType, params);
    }

    /**
     * Same as the three-argument lookup with sourceType fixed to "element", the type the fallback
     * lookups also use.
     */
    public static void Click(String sourceName, List<UrlParam> params) {

        getDateByNameType(sourceName, "element", params);
    }

    /**
     * Wraps a bare URL in a LinkConfig that is enabled, online, needs no login or face check and
     * accepts either role. An empty mutable list is passed so that expandHybParam still adds the
     * source and role params.
     */
    public static void Click(String appUrl) {
        LinkConfig linkConfig = new LinkConfig();
        linkConfig.url = appUrl;
        linkConfig.disable = 0;
        linkConfig.ssoType = "personOrLegal";
        linkConfig.urlType = "online";
        linkConfig.urlName = "缺省服务";
        linkConfig.requireLogin = false;
        linkConfig.requireFace = false;
        handleLinkConfigParams(null,linkConfig, new ArrayList<FloorClickUtil.UrlParam>(), null);
    }

    /**
     * Passes null params, so expandH5Url appends nothing beyond the URL's own query.
     */
    public static void Click(LinkConfig linkConfig){
        handleLinkConfigParams(null,linkConfig,null,null);
    }

    /**
     * For a user logged in personally or as a legal entity, the lookup body is first posted to the
     * footprint path. The link fetch runs from both the success and the failure callback, so the
     * footprint never blocks navigation. Without a login service or a login, the fetch runs
     * directly. The same JSON body is reused for both requests.
     */
    static void getDateByNameType(final String sourceName, final String sourceType, final List<UrlParam> params) {
        final JSONObject linkReq = new JSONObject();
        linkReq.put("sourceName", sourceName);
        linkReq.put("sourceType", sourceType);
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null && (userLogInService.isLogin() || userLogInService.isLegalLogin())) {
            String path = "service/footprint/add";
            String url = serviceHost.serviceBuildUrl(path);
            serviceManager.postWithUrl(url, linkReq, JSONObject.class, new serviceManager.callback() {
                @Override
                public void onFailed(String s, String s1) {
                    getLink(linkReq, sourceName, sourceType, params);
                }

                @Override
                public void onSuccess(Object o) {
                    getLink(linkReq, sourceName, sourceType, params);
                }
            });
        } else {
            getLink(linkReq, sourceName, sourceType, params);
        }
    }

    /**
     * Posts the name/type body to the renderer endpoint and turns the response into a LinkConfig
     * plus analytics values. A null or empty response ends the click silently. An "off" status
     * redirects to maintenance.
     */
    private static void getLink(final JSONObject linkReq, final String sourceName, final String sourceType, final List<UrlParam> params) {
        //请求定制接口路径
        String path = "waterbear/link/source/renderer/get-by-name-type";
        String url = serviceHost.waterBearBuildUrl(path);
        serviceManager.postWithUrl(url, linkReq, linkReq.getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String s, String s1) {
                // Only lookups other than ("serviceComingsoon", "element") fall back to the
                // coming-soon element, so a failing coming-soon lookup does not re-queue itself
                // endlessly.
                if (!"serviceComingsoon".equals(sourceName) || !"element".equals(sourceType)) {
                    getDateByNameType("serviceComingsoon", "element", null);
                }
            }

            @Override
            public void onSuccess(Object o) {
                JSONObject jsonObject = (JSONObject) o;

                if (o == null || jsonObject.size() == 0) {
                    return;
                }
                String status = jsonObject.getString("status");
                if ("off".equals(status)) {
                    getDateByNameType("serviceMaintenance", "element", null);
                    return;
                }
                GetLinkByNameTypeRes linkRes = GSONUtil.json2Object(jsonObject.toJSONString(), GetLinkByNameTypeRes.class);
                // sourceName and sourceType are stamped onto the config so the native share and
                // flagship-page branches can report which element opened them.
                LinkConfig linkConfig = linkRes.linkConfig;
                linkConfig.sourceName = sourceName;
                linkConfig.sourceType = sourceType;
                // Null orgCode, orgName and name become "", so later getString calls return text.
                // For sourceType "element" and sourceName "serviceComingsoon", uniqueSource
                // becomes "element|serviceComingsoon".
                JSONObject analysisParams = new JSONObject();
                String orgCode = linkRes.orgCode;
                analysisParams.put("orgCode", orgCode == null ? "" : orgCode);
                String orgName = linkRes.orgName;
                analysisParams.put("orgName", orgName == null ? "" : orgName);
                String name = linkRes.name;
                analysisParams.put("name", name == null ? "" : name);
                analysisParams.put("sourceName", sourceName);//针对一体化 sourceType|sourceName 唯一
                analysisParams.put("sourceType", sourceType);
                analysisParams.put("uniqueSource", sourceType + "|" + sourceName);
                // The raw response goes on as linkJson, which is where the later steps read
                // enhance, enableShare and share.
                handleLinkConfigParams(jsonObject, linkConfig, params, analysisParams);
            }
        });
    }

    /**
     * Keeps only the last key/value pair the iterator returns. For a single-entry object that is
     * its only pair, and an empty object yields ("", ""). With several keys, the pair kept depends
     * on the JSONObject's map order.
     */
    private static UrlParam getUrlParam(JSONObject object) {
        String key = "";
        String value = "";
        for (Iterator it = object.keySet().iterator(); it.hasNext(); ) {
            key = (String) it.next();
            value = object.getString(key);
        }
        return new UrlParam(key, value);
    }

    /**
     * Adapts the personal login flow to floorClickLogin. Without a UserLogInService, the caller
     * immediately gets false.
     */
    private static void goLoginWithCompletion(final floorClickLogin login) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.goLoginWithCompletion(new UserLogInService.goLoginWithCompletion() {
                @Override
                public void completion(boolean isSuccess) {
                    login.completion(isSuccess);
                }
            });
        } else {
            login.completion(false);
        }
    }

    /**
     * Chooses a login flow from ssoType. "legal" or a "-legal" suffix gives legal login, "system"
     * or a "-person" suffix gives personal login, and anything else, such as "personOrLegal",
     * allows either. ssoType must be non-null; handleLinkConfigParams fills in empty values before
     * this runs.
     */
    private static void guideToLoginWithSsoType(String ssoType, final floorClickLogin login) {
        if ("legal".equals(ssoType) || ssoType.endsWith("-legal")) {//法人登录
            legalLoginCompletion(login);//isSuccess为false，服务无法访问
        } else if ("system".equals(ssoType) || ssoType.endsWith("-person")) {//个人登录
            goLoginWithCompletion(login);//isSuccess为false，服务无法访问
        } else {//任意登录 法人/个人
            allLoginCompletion(login);//isSuccess为false，服务无法访问
        }
    }

    /**
     * Final dispatch, reached from handleLinkConfigAuth or after face verification. It records a
     * clickLink analytics event for every URL type before branching. appUrlType must be non-null,
     * as must appUrl for the native and wx-mini branches; handleLinkConfigParams guarantees both
     * on the normal path.
     */
    static void handleLinkConfig(JSONObject jsonObject, LinkConfig linkConfig, String appUrl, String appUrlType, List<UrlParam> params, JSONObject analysisParma) {
        JSONArray array = new JSONArray();
        // WB_PAGE_TAGS is parsed as a tag array when non-empty; otherwise the event carries an
        // empty array.
        if (!"".equals(BaseConfig.WB_PAGE_TAGS)) {
            array = JSON.parseObject(BaseConfig.WB_PAGE_TAGS, JSONArray.class);
        }
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);

        // Each optional analytics value falls back to null when analysisParma or the enhance
        // object is absent, as happens for clicks entered with a LinkConfig or a bare URL.
        AppEvent mPoint = new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                .addStackAction(EventId.StackAction.top)
                .addBaseParams(LauncherUtils.getVersionName() + "", "ANDROID", userLogInService != null ? userLogInService.userId() : "")
                .addClickLinkPageDetail(linkConfig.urlName, linkConfig.urlCode) //加入"点击链接详情"内容中
                .addPageClickLinkDetail(appUrl, linkConfig.urlName)                 //加入"当前链接详情"内容中
                .addPageTagsClickLinkDetail(array)                                  //加入"当前页面标签详情"内容中
                .addParams("wbPageCode", BaseConfig.WB_PAGE_CODE)
                .addParams("wbPageVersion", BaseConfig.WB_PAGE_VERSION)
                .addParams("orgCode", analysisParma != null && analysisParma.getString("orgCode") != null ? analysisParma.getString("orgCode") : null)
                .addParams("orgName", analysisParma != null && analysisParma.getString("orgName") != null ? analysisParma.getString("orgName") : null)
                .addParams("sourceName", analysisParma != null && analysisParma.getString("sourceName") != null ? analysisParma.getString("sourceName") : null)
                .addParams("sourceType", analysisParma != null && analysisParma.getString("sourceType") != null ? analysisParma.getString("sourceType") : null)
                .addParams("uniqueSource", analysisParma != null && analysisParma.getString("uniqueSource") != null ? analysisParma.getString("uniqueSource") : null)
                .addParams("serviceGroupId",jsonObject != null && jsonObject.getJSONObject("enhance") != null && jsonObject.getJSONObject("enhance").getString("serviceGroupId") != null ? jsonObject.getJSONObject("enhance").getString("serviceGroupId") : null)
                .build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(mPoint);

        // An empty online URL does nothing beyond the event already recorded.
        if (appUrlType.equals("online")) {//跳转H5
            if (!TextUtils.isEmpty(appUrl)) {
                AuthCodeService authCodeService = ObjectionModule.getInstance(AuthCodeService.class);
                // When both services exist, a user not logged in with the role the ssoType demands
                // still gets the page, only without an auth code. A matching login triggers the
                // auth-code request instead. When either service is missing, the page opens with
                // the params unchanged.
                if (authCodeService != null && userLogInService != null) {
                    if (linkConfig.ssoType.equals("legal") || linkConfig.ssoType.endsWith("-legal")) {//需要验证是否法人登录
                        if (!userLogInService.isLegalLogin()) {
                            ArrayList<UrlParam> listParams = new ArrayList<>();
                            if (params != null) {
                                listParams.addAll(params);
                            }
                            openH5View(jsonObject, appUrl, linkConfig.urlName, listParams, analysisParma);
                            return;
                        }
                    } else if (linkConfig.ssoType.equals("system") || linkConfig.ssoType.endsWith("-person")) {//需要验证是否个人登录
                        if (!userLogInService.isLogin()) {
                            ArrayList<UrlParam> listParams = new ArrayList<>();
                            if (params != null) {
                                listParams.addAll(params);
                            }
                             openH5View(jsonObject, appUrl, linkConfig.urlName, listParams, analysisParma);
                            return;
                        }
                    } else {
                        if (!userLogInService.isLogin() && !userLogInService.isLegalLogin()) {
                            ArrayList<UrlParam> listParams = new ArrayList<>();
                            if (params != null) {
                                listParams.addAll(params);
                            }
                            openH5View(jsonObject, appUrl, linkConfig.urlName, listParams, analysisParma);
                            return;
                        }
                    }
                    // On error nothing opens. On success the auth-code pair goes first, followed
                    // by the caller's params minus any entry with the same key; that entry is
                    // deleted from the caller's own list.
                    requestAuthCodeWithOssType(linkConfig.ssoType, new AuthCodeService.requestAuthCode() {
                        @Override
                        public void callBack(JSONObject authCode, String error) {
                            if (error != null) {
                                return;//authcode获取失败
                            }
                            ArrayList<UrlParam> listParams = new ArrayList<>();
                            UrlParam param = getUrlParam(authCode);
                            listParams.add(param);
                            if (params != null) {
                                listParams.addAll(deleteParamByKey(params, param.paramKey));
                            }
                            openH5View(jsonObject, appUrl, linkConfig.urlName, listParams, analysisParma);
                        }
                    });
                } else {
                    ArrayList<UrlParam> listParams = new ArrayList<>();
                    if (params != null) {
                        listParams.addAll(params);
                    }
                    openH5View(jsonObject, appUrl, linkConfig.urlName, listParams, analysisParma);
                }
            }
        } else if (appUrlType.equals("native")) {//原生应用
            if (appUrl.contains("qrscan") || appUrl.contains("native://qrscan")) {
                //扫一扫
                Intent intent = new Intent("toScan");
                TopActivityManager.getInstance();
                if (TopActivityManager.getTopActivity() != null) {
                    TopActivityManager.getInstance();
                    TopActivityManager.getTopActivity().sendBroadcast(intent);
                }
            } else if (appUrl.contains("setting") || appUrl.contains("native://setting")) {
                //设置页
                Intent intent = new Intent("toSetting");
                // "isLegal=1" is checked before 2 and 0. A URL with none of them sends the
                // broadcast with no IS_LEGAL extra.
                if (appUrl.contains("isLegal=1")) {
                    intent.putExtra(IS_LEGAL, 1);
                } else if (appUrl.contains("isLegal=2")) {
                    intent.putExtra(IS_LEGAL, 2);
                } else if (appUrl.contains("isLegal=0")) {
                    intent.putExtra(IS_LEGAL, 0);
                }
                TopActivityManager.getInstance();
                if (TopActivityManager.getTopActivity() != null) {
                    TopActivityManager.getInstance();
                    TopActivityManager.getTopActivity().sendBroadcast(intent);
                }
            } else if (appUrl.contains("share") || appUrl.contains("native://share")) {
                //点击分享的处理
                if (jsonObject != null && jsonObject.getBooleanValue("enableShare")
                        && (jsonObject.getJSONObject("share") != null)) {
                    FloorUrl floorUrl = new FloorUrl();
                    floorUrl.share = new FloorUrl.Share();
                    floorUrl.share.title = jsonObject.getJSONObject("share").getString("title");
                    floorUrl.share.desc = jsonObject.getJSONObject("share").getString("desc");
                    floorUrl.share.url = jsonObject.getJSONObject("share").getString("url");
                    floorUrl.share.image = jsonObject.getJSONObject("share").getString("image");
                    com.alibaba.fastjson.JSONArray platforms =  jsonObject.getJSONObject("share").getJSONArray("platform");
                    floorUrl.share.platform =  GSONUtil.json2Object(platforms.toJSONString(), List.class);
                    floorUrl.sourceType = linkConfig.sourceType;
                    floorUrl.sourceName = linkConfig.sourceName;
                    JSONObject shareParams = new JSONObject();
                    if (userLogInService!= null){
                        shareParams.put("userId",userLogInService.userId());
                    }
                    ServiceFactory.getInstance().getPlatformService().pushShareWindow(floorUrl , shareParams) ;
                }
            } else if (appUrl.contains("native://page?")) {
                // Listed codes go to MainActivity with CLEAR_TOP, so an existing main screen is
                // brought forward and receives the whole URI. Other codes open
                // FlagShipShowActivity with a bottom slide-in when flagshipCode is present,
                // otherwise WaterBearShowActivity. The "code" query parameter must be present,
                // since equals is called on it.
                Uri uri = Uri.parse(appUrl);
                String code = uri.getQueryParameter("code");
                if (code.equals("app-个人-首页-海易办4-2")
                        || code.equals("app-个人-办事-海易办4")
                        || code.equals("app-个人-自贸港-海易办4")
                        || code.equals("app-个人-我的-海易办4")
                        || code.equals("app-法人-我的-海易办")
                        || code.equals("app-经办人-我的-海易办4")
                        || code.equals("一码通")) {//交给主页面处理
                    // This branch assumes a top activity exists; the other page branch checks for
                    // one first.
                    Intent mIntent = new Intent(TopActivityManager.getTopActivity(), MainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("uri", appUrl);
                    TopActivityManager.getTopActivity().startActivity(mIntent);
                } else {
                    if (TopActivityManager.getTopActivity() != null) {
                        String flagshipCode = uri.getQueryParameter("flagshipCode");
                        if (!TextUtils.isEmpty(flagshipCode)) {
                            Intent mIntent = new Intent(TopActivityManager.getTopActivity(), FlagShipShowActivity.class);
                            mIntent.putExtra("pageCode", code);
                            mIntent.putExtra("flagshipCode", flagshipCode);
                            mIntent.putExtra("sourceName", linkConfig.sourceName);
                            mIntent.putExtra("sourceType", linkConfig.sourceType);
                            TopActivityManager.getTopActivity().startActivity(mIntent);
                            TopActivityManager.getTopActivity().overridePendingTransition(R.anim.activity_push_bottom_in, R.anim.activity_push_none);
                        } else {
                            Intent mIntent = new Intent(TopActivityManager.getTopActivity(), WaterBearShowActivity.class);
                            mIntent.putExtra("pageCode", code);
                            TopActivityManager.getTopActivity().startActivity(mIntent);
                        }
                    }
                }
            } else if (appUrl.contains("native://phone?")) {//拨打电话
                Uri uri = Uri.parse(appUrl);
                String number = uri.getQueryParameter("number");
                if (TopActivityManager.getTopActivity() != null) {
                    PhoneCallUtil.phoneCall(number, TopActivityManager.getTopActivity());
                }
            } else if (appUrl.contains("native://systemPhotoAlbum")) {//打开相册
                // Started with startActivity rather than for a result, so the chosen image is
                // never returned to this code.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPE);
                if (TopActivityManager.getTopActivity() != null) {
                    TopActivityManager.getTopActivity().startActivity(intent);
                }
            } else if (appUrl.contains("native://systemSetting")) {//打开系统设置
                if (TopActivityManager.getTopActivity() != null) {
                    // This action string is the one Settings.ACTION_SETTINGS holds, opening the
                    // system settings screen.
                    Intent intent = new Intent("android.settings.SETTINGS");
                    TopActivityManager.getTopActivity().startActivity(intent);
                }
            } else if (appUrl.contains("native://switchTab")) {//切换tab
                Uri uri = null;
                String index = null;
                uri = Uri.parse(appUrl);
                // The tab index is forwarded as a string extra; MainActivity with CLEAR_TOP reuses
                // the existing main screen.
                index = uri.getQueryParameter("index");
                Intent mIntent = new Intent(TopActivityManager.getTopActivity(), MainActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("switchTabIndex", index);
                TopActivityManager.getTopActivity().startActivity(mIntent);
            }
        } else if (appUrlType.equals("offline")) {//原生页面
            TextUtils.isEmpty(appUrl);
        } else if (appUrlType.equals("jsapi")) {//JSAPI
        } else if (appUrlType.equals("mini") || appUrlType.equals("mini-page")) {//支付宝小程序
            // With Alipay installed, the expanded URL opens there. Otherwise a download dialog is
            // shown, and any exception from it is printed and swallowed.
            if (CheckAliPay.isAliPayInstalled(TopActivityManager.getTopActivity())) {
                String url = expandH5Url(jsonObject, appUrl, params);
                AlipayUtils.openAlipayPayPage(TopActivityManager.getTopActivity(), url);
            } else {
                try {
                    AlipayUtils.showDownLoadAlipayDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
            }
        } else if (appUrlType.equals("wx-mini")) {//微信小程序
            // The URL has already been checked to start with "wechat?", so appId, path and
            // miniProgramType are read as its query parameters. A missing path becomes "" through
            // expandH5Url.
            Uri uri = Uri.parse(appUrl);
            String appId = uri.getQueryParameter("appId");
            String path = uri.getQueryParameter("path");
            path = expandH5Url(jsonObject, path, params);
            String miniType = uri.getQueryParameter("miniProgramType");
            TencentWeiXinKit weiXinKit = new TencentWeiXinKit();
            weiXinKit.setActivity(TopActivityManager.getInstance().getTopActivity());
            LaunchMiniProgramReq launchMiniProgramReq = new LaunchMiniProgramReq();
            launchMiniProgramReq.setAuthPath(path);
            // "Release" maps to 0, "Test" to 1 and "Preview" to 2. Absent or empty maps to 0. Any
            // other non-empty value leaves the request's type unset here.
            if( miniType != null && !miniType.equals("")){
                if(miniType.equals("WXMiniProgramTypeRelease")){
                    launchMiniProgramReq.setMiniProgramType(0);
                }else if(miniType.equals("WXMiniProgramTypeTest")){
                    launchMiniProgramReq.setMiniProgramType(1);
                }else if(miniType.equals("WXMiniProgramTypePreview")) {
                    launchMiniProgramReq.setMiniProgramType(2);
                }
            }else{
                launchMiniProgramReq.setMiniProgramType(0);
            }
            launchMiniProgramReq.setUserName(appId);
            ServiceFactory.getInstance().getPlatformService().launchMiniProgram(weiXinKit,launchMiniProgramReq);
        }
    }

    /**
     * Runs login, then third-party authorization, then face verification, then dispatch. A failed
     * or refused login ends the chain silently. A non-empty thirdPartyCode takes precedence: this
     * method then hands off to checkAuth and does not consult requireFace itself.
     */
    private static void handleLinkConfigAuth(final JSONObject linkJson, final LinkConfig linkConfig, final String appUrl, final String appUrlType, final List<UrlParam> params, final JSONObject analysisParma) {

        if (linkConfig.requireLogin) {
            FloorClickUtil.guideToLoginWithSsoType(linkConfig.ssoType, new floorClickLogin() {
                @Override
                public void completion(boolean isSuccess) {
                    if (isSuccess) {
                        if (!TextUtils.isEmpty(linkConfig.thirdPartyCode)) {
                            FloorClickUtil.checkAuth(linkJson, linkConfig, appUrl, appUrlType,params,analysisParma);
                        } else {
                            if (linkConfig.requireFace) {//是否需要刷脸认证
                                requireFace(linkJson, linkConfig, appUrl, appUrlType,params,analysisParma);
                            } else {
                                handleLinkConfig(linkJson, linkConfig, appUrl, appUrlType,params,analysisParma);
                            }
                        }
                    }
                }
            });
        } else {
            // Without a login requirement, the same third-party / face / dispatch order applies at
            // once.
            if (!TextUtils.isEmpty(linkConfig.thirdPartyCode)) {
                checkAuth(linkJson, linkConfig, appUrl, appUrlType,params,analysisParma);
            } else {
                if (linkConfig.requireFace) {//是否需要刷脸认证
                    requireFace(linkJson, linkConfig, appUrl, appUrlType,params,analysisParma);
                } else {
                    handleLinkConfig(linkJson, linkConfig, appUrl, appUrlType,params,analysisParma);
                }
            }
        }

    }


    /**
     * Common gate for every entry point; a null config ends the click. On a proxied Wi-Fi
     * connection with the "anti_proxy" diagnostic switch on (default true), a risk warning is
     * shown and the click stops. A registered middleware can veto the route; it receives the
     * config as JSON plus sourceType and sourceName, or "" when there are no analytics values.
     */
    private static void handleLinkConfigParams(final JSONObject linkJson, LinkConfig linkConfig, List<UrlParam> params, JSONObject analysisParma) {
        if (linkConfig == null) {
            return;
        }
        if (CheckUtil.isWifiProxy(TopActivityManager.getTopActivity())){
            if (ServiceFactory.getInstance().getDiagnosticService().getDiagnosticSwitch("anti_proxy" ,true) ){
                ToastUtils.showShort(TopActivityManager.getTopActivity() , ResourceUtil.getString(R.string.risk_warning));
                return;
            }
        }
        if (UIManagerStore.uiManagerMiddleware != null){
            if (!UIManagerStore.uiManagerMiddleware.routeMiddleware((JSONObject) JSON.toJSON(linkConfig),analysisParma==null?"":analysisParma.getString("sourceType"),analysisParma==null?"":analysisParma.getString("sourceName"))){
                return;
            }
        }
        // An empty name is replaced by the default label so the click event and the page title get
        // text.
        String urlName = linkConfig.urlName;
        if (urlName == null || urlName.equals("")) {
            linkConfig.urlName = "缺省服务";
        }
        // App-specific fields override generic ones: appUrl over url, appUrlType over urlType,
        // appDisable over disable. Integer.MAX_VALUE marks a disable field as unset. Example:
        // appDisable MAX and disable 4 give 4, which means maintenance; both MAX give 0, which
        // means enabled.
        String appUrl = TextUtils.isEmpty(linkConfig.appUrl) ? linkConfig.url : linkConfig.appUrl;
        int appDisable = linkConfig.appDisable != Integer.MAX_VALUE ? linkConfig.appDisable : linkConfig.disable;
        appDisable = appDisable == Integer.MAX_VALUE ? 0 : appDisable;
        String appUrlType = TextUtils.isEmpty(linkConfig.appUrlType) ? linkConfig.urlType : linkConfig.appUrlType;
        // An unset type defaults to "online".
        appUrlType = appUrlType == null ? "online" : appUrlType;
        // Codes 1 and 4 redirect to a fallback element, while 2 and 3 end silently.
        if (appDisable == 1) {//即将上线
            getDateByNameType("serviceComingsoon", "element", null);
            return;
        } else if (appDisable == 2 || appDisable == 3) {//不存在
            return;
        } else if (appDisable == 4) {//故障维护
            getDateByNameType("serviceMaintenance", "element", null);
            return;
        }

        if (TextUtils.isEmpty(appUrl) || (appUrlType.equals("online") && !appUrl.startsWith("https://") && !appUrl.startsWith("http://") && !appUrl.startsWith("alipays://"))
                || (appUrlType.equals("native") && (appUrl.startsWith("https://") || appUrl.startsWith("http://")))
                || ((appUrlType.equals("mini") || appUrlType.equals("mini-page")) && (appUrl.startsWith("https://") || appUrl.startsWith("http://") || appUrl.startsWith("native://")))
                || (appUrlType.equals("wx-mini") && !appUrl.startsWith("wechat?"))) {
            getDateByNameType("serviceComingsoon", "element", null);
            return;
        }

        // An empty ssoType defaults to either role before login routing, because
        // guideToLoginWithSsoType calls endsWith on it.
        if (TextUtils.isEmpty(linkConfig.ssoType)) {
            linkConfig.ssoType = "personOrLegal";
        }
        // Only code 0 continues. Any other code not handled above, for example 5, ends the click
        // silently.
        if (appDisable == 0){
            handleLinkConfigAuth(linkJson,linkConfig,appUrl,appUrlType,params,analysisParma);
        }
    }

    /**
     * Adapts the legal-entity login flow to floorClickLogin. Without a UserLogInService, the
     * caller immediately gets false.
     */
    private static void legalLoginCompletion(final floorClickLogin login) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.legalLoginCompletion(new UserLogInService.legalLoginCompletion() {
                @Override
                public void completion(boolean isSuccess) {
                    login.completion(isSuccess);
                }
            });
        } else {
            login.completion(false);
        }
    }

    /**
     * Stores the middleware in UIManagerStore's static field, which handleLinkConfigParams reads
     * on every click. Only one middleware is held; a later call replaces it, and null turns the
     * veto step off.
     */
    public static void setMiddleware(UIManagerMiddleware uiManagerMiddleware){
        UIManagerStore.getInstance();
        UIManagerStore.uiManagerMiddleware = uiManagerMiddleware;
    }


    private static void openH5View(JSONObject jsonObject, String url, String pageTitle, List<UrlParam> listParams, JSONObject analysisParams) {
        if (url.contains("alipays://")) {
            if (CheckAliPay.isAliPayInstalled(TopActivityManager.getTopActivity())) {
                String aliUrl = expandH5Url(jsonObject, url, listParams);
                AlipayUtils.openAlipayPayPage(TopActivityManager.getTopActivity(), aliUrl);
            } else {
                try {
                    AlipayUtils.showDownLoadAlipayDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
            }
            return;
        }
        String newUrl = expandH5Url(jsonObject, url, listParams);
        String content = "==open online h5==";
        content = content + newUrl;
        Map<String, Object> params = new HashMap<>();
        //点击分享的处理
        if (jsonObject != null && jsonObject.getBooleanValue("enableShare")
                && (jsonObject.getJSONObject("share") != null)) {
            FloorUrl floorUrl = new FloorUrl();
            floorUrl.share = new FloorUrl.Share();
            floorUrl.share.title = jsonObject.getJSONObject("share").getString("title");
            floorUrl.share.desc = jsonObject.getJSONObject("share").getString("desc");
            floorUrl.share.url = jsonObject.getJSONObject("share").getString("url");
            floorUrl.share.image = jsonObject.getJSONObject("share").getString("image");
            com.alibaba.fastjson.JSONArray platforms =  jsonObject.getJSONObject("share").getJSONArray("platform");
            floorUrl.share.platform =  GSONUtil.json2Object(platforms.toJSONString(), List.class);
            params.put("share" , floorUrl.share);
        }
        params.put("pageTitle", pageTitle);
        // These analytics entries are present only for clicks resolved through a name/type lookup.
        if (analysisParams != null) {
            params.put("sourceName", analysisParams.getString("sourceName"));
            params.put("sourceType", analysisParams.getString("sourceType"));
            params.put("orgCode", analysisParams.getString("orgCode"));
            params.put("orgName", analysisParams.getString("orgName"));
            params.put("name", analysisParams.getString("name"));
        }

        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);

        if (userLogInService != null) {
            params.put("userId", userLogInService.userId());
        }

        // In the pre-release environment, a fixed host prefix in the URL is swapped for the host
        // servicesHost returns. URLs without that prefix pass through unchanged.
        if (envUtils.env() == envUtils.env.envPre){
            newUrl = newUrl.replace("https://h5-portal.example/", servicesHost.h5Host());
        }

        WebComponent.getInstance().getWebComponentConfiguration().startUrl(TopActivityManager.getTopActivity(), newUrl,params);
    }

    /**
     * Without an AuthCodeService, the callback runs synchronously with a null code and an error
     * message, so the caller's error check ends the flow.
     */
    private static void requestAuthCodeWithOssType(String ssoType, AuthCodeService.requestAuthCode requestAuthCode) {
        AuthCodeService authCodeService = ObjectionModule.getInstance(AuthCodeService.class);
        if (authCodeService != null) {
            authCodeService.requestAuthCodeWithOssType(ssoType, requestAuthCode);
        } else {
            requestAuthCode.callBack(null, "需要集成获取authcode模块");
        }
    }

    /**
     * Without a FaceVerify service, the click ends silently. The scene defaults to "waterbearPage"
     * when faceScene is null or empty. Failure shows the service's message, while denial and
     * cancel end without feedback.
     */
    static void requireFace(final JSONObject linkJson, final LinkConfig linkConfig, final String appUrl, final String appUrlType, final List<UrlParam> newParams, final JSONObject analysisParma) {

        FaceVerify service = ObjectionModule.getInstance(FaceVerify.class);
        if (service == null) {
            return;
        }

        FaceParameters parameters = new FaceParameters();
        parameters.isRegister = false;//使用已经注册的
        parameters.channel = "hnymt";
        parameters.scene = linkConfig.faceScene==null||"".equals(linkConfig.faceScene)?"waterbearPage":linkConfig.faceScene;

        service.verifyFace(parameters, new FaceCompletion() {
            @Override
            public void onSuccess(String certifyId, boolean isAuth) {
                // A success toast is shown only when isAuth is false; navigation continues in both
                // cases.
                if (isAuth == false) {
                    Activity activity = TopActivityManager.getInstance().getTopActivity();
                    if (activity != null) {
                        Toast.makeText(activity, ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT).show();
                    }
                }
                // certifyId goes first, then the caller's params minus any earlier certifyId
                // entry, which is deleted from the caller's own list.
                List<UrlParam> listParams = new ArrayList<>();
                listParams.add(new UrlParam("certifyId", certifyId));
                if (newParams != null) {
                    listParams.addAll(deleteParamByKey(newParams, "certifyId"));
                }
                handleLinkConfig(linkJson, linkConfig, appUrl, appUrlType,listParams,analysisParma);
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtils.show(TopActivityManager.getTopActivity() , message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onDenyAuth() {
            }

            @Override
            public void onCancel() {
            }

        });
    }

    private static List<String> splitH5Url(String appUrl) {
        List<String> h5Url = new ArrayList<>();
        h5Url = new ArrayList<>(2);
        if (appUrl.contains("?")) {
            h5Url.add(0, appUrl.substring(0, appUrl.indexOf('?')));
            h5Url.add(1, appUrl.substring(appUrl.indexOf('?') + 1));
        } else {
            h5Url.add(0, appUrl);
            h5Url.add(1, "");
        }
        return h5Url;
    }

    /**
     * Mutable key/value pair; its fields are inserted into URLs without encoding.
     */
    public static class UrlParam {

        public UrlParam(String paramKey, String paramValue) {
            this.paramKey = paramKey;
            this.paramValue = paramValue;
        }

        public String paramKey;
        public String paramValue;
    }

    /**
     * Callback each login adapter invokes with the outcome. It may run synchronously with false
     * when no login service is registered.
     */
    public interface floorClickLogin {
        void completion(boolean isSuccess);
    }
}
