/*
 * Routes a tap on a home-page template item to its destination. Both push overloads check that the
 * item has a link, a login flag and a link type, then switch on the type. Type 2 resolves an app
 * id from the cached app list and goes through openApp, types 1 and 3 go through openView, type 4
 * sends a broadcast and type 5 starts a mini app. openView and openApp each request an auth code
 * over RPC and build the final URL and navigate only inside the success callback. Navigation is
 * therefore asynchronous and does not happen when that request fails.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.idcard.detector.util.StringUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.eldero.hnzwfw.android.activity.common.api.data.AppCache;
import com.eldero.hnzwfw.android.activity.common.api.model.AppListBean;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.service.H5NebulaHeplerService;
import com.eldero.hnzwfw.android.activity.common.api.service.NativeModuleHeplerService;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.util.CheckAliPay;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;
import com.eldero.hnzwfw.android.activity.template.api.rpc.request.GetAuthToken;
import com.eldero.hnzwfw.android.activity.template.api.rpc.request.GetTraceCodeReq;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.GetAuthTokenResponse;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.GetTraceCodeResponse;
import com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient.RpcClientLogin;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页跳转工具类
 */

public class PushUtil {
    private TemplateChildInfo childInfo;
    private String floorType;
    private String styleType;
    /**
     * 跳转
     * @param floorType 跳转模板风格
     * @param styleType 跳转模板类型
     * @param childInfo 跳转模板数据
     */
    public static void push(Context context, String floorType, String styleType, TemplateChildInfo childInfo) {
        //H5/小程序跳转服务
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName()
        );
        //原生模块跳转服务
        NativeModuleHeplerService service = (NativeModuleHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(NativeModuleHeplerService.class.getName());
        // TextUtils.isEmpty treats null and "" alike, so the tap is ignored if the link, the login
        // flag or the link type is missing.
        if (childInfo != null
                && !TextUtils.isEmpty(childInfo.picLink) //模板跳转地址不为空
                && !TextUtils.isEmpty(childInfo.isLoginNeeded) //模板是否需要登录不为空
                && !TextUtils.isEmpty(childInfo.picLinkType)) { //模板跳转类型不为空
            //在线h5地址
            String url = childInfo.picLink;
            // Escaped ampersands are restored before routing, so "p?a=1&amp;b=2" becomes
            // "p?a=1&b=2".
            if (url.contains("&amp;")) {
                url = url.replaceAll("&amp;", "&");
            }
            // Link types that match no case leave the tap without any action.
            switch (childInfo.picLinkType) {
                // For child items, type "1" ends here without navigating, whereas the product
                // overload handles "1" like "3".
                case "1":
                    break;
                case "2":
                    // needLogin returns false for any input, so the else branch is the one that
                    // runs.
                    if (needLogin(childInfo.isLoginNeeded)) {

                    } else {
                        //离线h5地址或者内部地址
                        String appId = matchAppIdWithLinkUrl(url);
                        // An empty id means no cached app matched the link, so openApp is skipped.
                        if (!TextUtils.isEmpty(appId)) {
                            openApp(appId, url);
                        }
                        // Items with this exact title also open the fixed app id given here with
                        // the same link, in addition to any match above, so one tap can make two
                        // openApp calls.
                        if ("我的家庭".equals(childInfo.title)) {
                            openApp("20200430", url);
                        }
                    }

                    break;
                case "3":
                    if (needLogin(childInfo.isLoginNeeded)) {

                    } else {
                        openView(url);
                    }
                    break;
                case "4":
                    if (url.equals("app://社保")) {
                        Intent intentSB = new Intent("toApp");
                        context.sendBroadcast(intentSB);
                    } else if (url.equals("app://scan")) {
                        Intent intent = new Intent("toScan");
                        context.sendBroadcast(intent);
                    } else if (url.equals("app://setting")) {
                        Intent intent = new Intent("toSetting");
                        context.sendBroadcast(intent);
                    } else {
                    }
                    break;
                //这边是加上小程序的的跳转
                case "5":
                    // Only a login flag of exactly "1" passes true; any other non-empty value
                    // passes false.
                    h5NebulaHeplerService.startMiniApp(context, url, childInfo.isLoginNeeded.equals("1") ? true : false);
                    break;
            }
        }
    }

    /**
     * 跳转
     * @param floorType 跳转模板风格
     * @param styleType 跳转模板类型
     * @param productInfo 跳转子模板数据
     */
    public static void push(Context context, String floorType, String styleType, TemplateProductInfo productInfo) {
        //H5/小程序跳转服务
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName()
        );
        //原生模块跳转服务
        NativeModuleHeplerService service = (NativeModuleHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(NativeModuleHeplerService.class.getName());
        // Same guard as the child overload, applied to the product's fields; here the link is used
        // as received, without restoring escaped ampersands.
        if (productInfo != null
                && !TextUtils.isEmpty(productInfo.jumpType) //模板跳转类型不为空
                && !TextUtils.isEmpty(productInfo.loginFlag) //模板是否需要登录不为空
                && !TextUtils.isEmpty(productInfo.menuUrl)) { //模板跳转地址不为空
            // Type "2" uses the app-id lookup without the title special case, and "1" and "3"
            // share the online-page path.
            switch (productInfo.jumpType) {
                case "2":
                    if (needLogin(productInfo.loginFlag)) {

                    } else {
                        //离线h5地址或者内部地址
                        String url = productInfo.menuUrl;
                        String appId = matchAppIdWithLinkUrl(url);
                        if (!TextUtils.isEmpty(appId)) {
                            openApp(appId, url);
                        }
                    }
                    break;
                case "1":
                case "3":
                    if (needLogin(productInfo.loginFlag)) {

                    } else {
                        openView(productInfo.menuUrl);
                    }
                    break;
                case "4":
                    if (productInfo.menuUrl.equals("app://社保")) {
                        Intent intentSB = new Intent("toApp");
                        context.sendBroadcast(intentSB);
                    } else if (productInfo.menuUrl.equals("app://scan")) {
                        Intent intent = new Intent("toScan");
                        context.sendBroadcast(intent);
                    } else if (productInfo.menuUrl.equals("app://setting")) {
                        Intent intent = new Intent("toSetting");
                        context.sendBroadcast(intent);
                    } else {
                    }
                    break;
                //这边是加上小程序的的跳转
                case "5":
                    h5NebulaHeplerService.startMiniApp(context, productInfo.menuUrl, productInfo.loginFlag.equals("1") ? true : false);
                    break;
            }
        }
    }

    /**
     * The argument is ignored, which keeps every login check in both push methods on its non-login
     * branch.
     */
    public static boolean needLogin(String isLoginNeeded) {
        return false;
    }


    /**
     * 通过h5Url回去相应的appId，用于内部页面跳转
     * @param linkUrl 跳转地址
     * @return 匹配到的appId，未匹配到时为空字符串
     */
    private static String matchAppIdWithLinkUrl(String linkUrl) {
        // The result is "" when the app list is not cached, the link has no "/", the link starts
        // with "http", or no segment matches. Callers test for empty, not for null.
        String appId = "";
        if ( AppCache.getInstance().getObject(AppListBean.class) !=null) {
            Map<String, String> appListMap = AppCache.getInstance().getObject(AppListBean.class).appList;
            String[] values = null;

            // With an appList entry "home" -> "A1", the link "x/home/index.html" splits into ["x",
            // "home", "index.html"], and the loop returns "A1" from the second segment.
            if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("/")) {
                values = linkUrl.split("/");
            }

            // linkUrl must be non-null, because startsWith is called on it whatever the check
            // above found; the push callers ensure this. Links starting with "http" are never
            // mapped to an app.
            if (!linkUrl.startsWith("http") && values != null && values.length > 0 && appListMap != null) {
                for (int i = 0; i < values.length; i++) {
                    // Empty segments from a leading or doubled "/" are skipped. A key mapped to an
                    // empty value does not stop the scan, so the first segment with a non-empty
                    // mapping wins.
                    if (!TextUtils.isEmpty(values[i]) && appListMap.containsKey(values[i])) {
                        appId = appListMap.get(values[i]);
                        if (!TextUtils.isEmpty(appId)) {
                            break;
                        }
                    }
                }
            }
        }
        return appId;
    }


    /**
     * 获取鉴权码后打开在线h5地址
     *
     * @param h5Url
     */
    public static void openView(final String h5Url) {
        // A null or empty link returns at once, without any request.
        if (!StringUtil.isNullorEmpty(h5Url)) {
            GetAuthToken getAuthToken = new GetAuthToken();
            getAuthToken.authLevel = "4";

            RpcTool rpcTool = RpcTool.getInstance();
            //登录
            rpcTool.addRpcClient(RpcClientLogin.class);
            // Everything that builds and opens the URL runs in onSuccess, so the caller returns
            // before any page opens.
            rpcTool.rpc("yss.user.authCode", getAuthToken, new RpcCallback() {

                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    // A missing body or code leaves authToken as "", and the URL then gets an
                    // "authCode=" parameter with no value.
                    GetAuthTokenResponse getAuthTokenResponse = JSONObject.parseObject(response.toJSONString(), GetAuthTokenResponse.class);
                    String authToken = "";
                    if (getAuthTokenResponse != null && getAuthTokenResponse.getBody() != null && getAuthTokenResponse.getBody().authCode != null) {
                        authToken = getAuthTokenResponse.getBody().authCode;
                    }
                    String url = h5Url;

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showProgress", true);
                    bundle.putBoolean("pd", false);
                    //在线h5埋点
                    PushUtil.maidian(url);

                    //URL处理
                    url = PushUtil.expandUrl(url);
                    url = url + "source=hnymt";
                    // A link that already carries an authCode key keeps its own value; for example
                    // "p?authCode=x" only gains "&source=hnymt".
                    if(!PushUtil.hasAuthCodeParam(url)){
                        //只有在连接中没有authCode 才会传authCode参数
                        url = url + "&" + "authCode=" + authToken;
                    }
                    LoggerFactory.getTraceLogger().debug("open online h5",h5Url);
                    // The scheme is searched anywhere in the rewritten URL. If CheckAliPay finds
                    // the external app installed, the URL goes to it through a VIEW intent;
                    // otherwise a "download_alipay" broadcast is sent and nothing opens here.
                    if(url.contains("alipays://")) {//跳转支付宝
                        if(CheckAliPay.isAliPayInstalled(Utils.getContext())) {
                            PushUtil.openAlipayPayPage(Utils.getContext(), url);
                        } else{
                            Intent intent = new Intent();
                            intent.setAction("download_alipay");
                            Utils.getContext().sendBroadcast(intent);
                        }

                    }else{
                        // All other URLs open in the H5 container with the same showProgress and
                        // "pd" flags that openApp sets.
                        MPNebula.startUrl(url, bundle);
                    }
                }
                @Override
                public void onFailure(RpcError error) {
                    super.onFailure(error);
                    // A failed auth-code request only writes a debug log, so the user gets no
                    // page.
                    LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
                }
            });
        }
    }

    /**
     * Sends the original link to "yss.stat.getTraceCode". When the reply's header error code is
     * "0" and the reply reports success, it records one statistics event carrying the link and
     * uploads all pending events at once. This runs independently of the auth-code request, so the
     * two callbacks may arrive in either order.
     */
    private static void maidian(String url){
        GetTraceCodeReq getTraceCodeReq = new GetTraceCodeReq();
        getTraceCodeReq.url =url;
        RpcTool rpcTool = RpcTool.getInstance();
        //登录
        rpcTool.addRpcClient(RpcClientLogin.class);
        rpcTool.rpc("yss.stat.getTraceCode", getTraceCodeReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                GetTraceCodeResponse getTraceCodeResponse = JSONObject.parseObject(response.toJSONString(), GetTraceCodeResponse.class);
                String errorCode = getTraceCodeResponse.getHeader().getErrorCode();
                boolean isSucess = getTraceCodeResponse.isSuccess();
                if (errorCode.equals("0") && isSucess) {
                    String bizType = "statistics";
                    // An empty body falls back to the event id "click".
                    String logId = TextUtils.isEmpty(getTraceCodeResponse.getBody()) ? "click" : getTraceCodeResponse.getBody();
                    Map<String, String> params = new HashMap<>(4);
                    params.put("url", url);
                    //调用记录日志接口，完成埋点操作
                    MPLogger.event(logId, bizType, params);
                    //立即上传打点日志
                    MPLogger.uploadAll();
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }
        });
    }

    /**
     * Makes the URL end in "?" or "&" so that one more parameter can be appended. For example, "a"
     * becomes "a?", "a?x=1" becomes "a?x=1&", and "a?x=1&" is unchanged. A URL ending in a bare
     * "?" becomes "a?&".
     */
    private static String expandUrl(String url){
        if (url.contains("?")) {
            if (url.contains("&")) {
                if (!url.substring(url.length() - 1).equals("&")) {
                    url = url + "&";
                }
            } else {
                url = url + "&";
            }
        } else {
            url = url + "?";
        }
        return url;
    }

    /**
     * Looks only at the text after the first "?", splits it on "&" and compares each part's name
     * before "=" with "authCode", case-sensitively. "p?x=1&authCode=abc" gives true,
     * "p?authcode=1" gives false, and a URL without "?" gives false. A bare "authCode" part with
     * no "=" also counts.
     */
    private static boolean hasAuthCodeParam(String url){
        boolean hasAuthCode = false;
        int index = url.indexOf("?");

        if(index>=0){
            String query = url.substring(index + 1);
            String[] paramArray = query.split("&");
            for(String param : paramArray){
                String[] keyValuePair = param.split("=");
                if(keyValuePair[0].equals("authCode")){
                    hasAuthCode = true;
                    break;
                }
            }
        }

        return hasAuthCode;
    }

    /**
     * Works like openView but makes no tracking call and appends authCode even if the link already
     * has one. With token T, "/home/index.html" becomes
     * "/home/index.html?authCode=T&source=hnymt", and this URL is passed to app appId in the "url"
     * extra.
     */
    public static void openApp(final String appId, final String h5Url) {
        GetAuthToken getAuthToken = new GetAuthToken();
        getAuthToken.authLevel = "4";

        RpcTool rpcTool = RpcTool.getInstance();
        //登录
        rpcTool.addRpcClient(RpcClientLogin.class);
        rpcTool.rpc("yss.user.authCode", getAuthToken, new RpcCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                GetAuthTokenResponse getAuthTokenResponse = JSONObject.parseObject(response.toJSONString(), GetAuthTokenResponse.class);
                String authToken = "";
                if (getAuthTokenResponse != null && getAuthTokenResponse.getBody() != null && getAuthTokenResponse.getBody().authCode != null) {
                    authToken = getAuthTokenResponse.getBody().authCode;
                }
                String url = h5Url;

                url = PushUtil.expandUrl(url);
                url = url + "authCode=" + authToken;
                url = url + "&source=hnymt";
                // The log shows the original link, not the rewritten URL.
                Log.d("open h5 app ", "ID: " + appId + " , " + "url: " + h5Url);

                Bundle extra = new Bundle();
                extra.putBoolean("showProgress", true);
                extra.putString("url", url);
                extra.putBoolean("pd", false);
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, extra);
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }
        });
    }

    /**
     * Returns false, after printing the stack trace, when starting the VIEW intent throws, for
     * example when no installed app handles the scheme; openView ignores this result.
     */
    public static boolean openAlipayPayPage(Context context,String alipayqr){
        boolean hasApp = true;
        try{
            openUri(context,alipayqr);
        }catch (Exception e){
            hasApp = false;
            e.printStackTrace();
        }

        return hasApp;
    }
    private static void openUri(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        context.startActivity(intent);
    }
}
