/*
 * Opens H5 pages and mini-apps from server-supplied URLs and adds the query parameters each target
 * expects. The getH5UrlInfo variants show a loading dialog and fetch the full URL list with
 * "yss.ele.list". They pick every entry whose code matches urlCode and send it down a launch path
 * chosen by its urlType and offlinePackage. The openApp and openView paths first request an auth
 * code by RPC and launch only inside the success callback. They pass each URL through expandUrl
 * before appending "key=value" pairs. Static state is limited to the single loading dialog and a
 * stored H5BridgeContext.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.idcard.detector.util.StringUtil;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.GetAuthToken;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.GetTraceCodeReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.H5UrlInfoReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.UsccRequest;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.GetAuthTokenResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.GetLegalAuthTokenResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.GetTraceCodeResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.H5UrlInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientLogin;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientUrlInfo;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static-only helper: each entry point builds its own RPC request and callback, and the only state
 * that outlives a call is held in the two static fields.
 */
public class H5Util {
    /**
     * This holds only the most recently shown loading dialog. Calling showLoadingDialog twice
     * first dismisses the earlier one, and hideLoadingDialog clears the reference.
     */
    private static AlertDialog loadingAlertDialog;
    /**
     * 打开异地应用，source固定为hnymt
     * @param h5Url 附带参数
     */
    public static void openAppWithoutAuthCode(String id, String h5Url) {
        String source = "source=hnymt";

        // expandUrl leaves a trailing "?" or "&", so the source pair can be concatenated directly
        // without its own separator.
        h5Url = expandUrl(h5Url);
        String url = h5Url + source;

        Log.d("open h5 app ", "ID: " + id + " , url: " + url);

        Bundle bundle = new Bundle();
        bundle.putBoolean("showProgress", true);
        bundle.putBoolean("pd", false);
        bundle.putString("url", url);
        // The assembled URL travels to the launched app inside the bundle under the "url" key; id
        // selects which app is started.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, id, bundle);
    }

    /**
     * 打开异地应用，source固定为hnymt
     * @param h5Url 附带参数
     */
    public static void openApp(String id, String h5Url) {
        // Only the bare value is kept here; the "&source=" key is added after the auth code once
        // the RPC succeeds.
        String source = "hnymt";
        GetAuthToken getAuthToken = new GetAuthToken();
        // Uses the same authLevel "4" as both openView overloads, so all three paths request an
        // auth code the same way.
        getAuthToken.authLevel = "4";
        RpcTool rpcTool = RpcTool.getInstance();
        // The login client is registered before each rpc call, following the same pattern as the
        // other authCode requests in this class.
        rpcTool.addRpcClient(RpcClientLogin.class);
        // The RPC is asynchronous and the app is launched only from onSuccess; on failure the
        // error is logged and nothing is opened.
        rpcTool.rpc("yss.user.authCode", getAuthToken, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                LoggerFactory.getTraceLogger().debug("authToken", result.toJSONString());
                // The callback result is serialised back to text and parsed into the typed
                // response class so that getBody() and authCode can be read as fields.
                GetAuthTokenResponse authTokenResponse = JSONObject.parseObject(result.toJSONString(), GetAuthTokenResponse.class);
                String authToken = "";
                // Any missing level (response, body or authCode) leaves authToken as the empty
                // string, so the URL still carries an "authCode=" parameter with no value.
                if(authTokenResponse != null && authTokenResponse.getBody() != null && authTokenResponse.getBody().authCode != null){
                    authToken = authTokenResponse.getBody().authCode;
                }
                String url = expandUrl(h5Url);
                url = url + "authCode=" + authToken;
                url = url + "&source=" + source;

                Log.d("open h5 app ", "ID: " + id + " , url: " + url);

                Bundle bundle = new Bundle();
                bundle.putBoolean("showProgress", true);
                bundle.putString("url", url);
                bundle.putBoolean("pd", false);
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, id, bundle);
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // Failure is only logged; the caller gets no signal and no app is started.
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }

        });



    }

    /**
     * 打开在线H5服务
     * @param h5Url 附带参数
     */
    public static void openView(final String h5Url) {
        // A null or empty URL returns before any RPC is made, so neither the auth code request nor
        // the tracking call happens.
        if(StringUtil.isNullorEmpty(h5Url)) return;

        GetAuthToken getAuthToken = new GetAuthToken();
        getAuthToken.authLevel = "4";
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientLogin.class);
        rpcTool.rpc("yss.user.authCode", getAuthToken, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                LoggerFactory.getTraceLogger().debug("authToken", result.toJSONString());
                GetAuthTokenResponse authTokenResponse = JSONObject.parseObject(result.toJSONString(), GetAuthTokenResponse.class);

                // As in openApp, a missing response or body leaves the authCode empty.
                String authToken = authTokenResponse != null && authTokenResponse.getBody() != null ? authTokenResponse.getBody().authCode : "";

                Bundle bundle = new Bundle();
                bundle.putBoolean("showProgress", true);
                bundle.putBoolean("pd", false);

                // 调埋点接口
                maidian(h5Url);
                // The tracking request uses the raw h5Url before any parameters are added and runs
                // on its own; its outcome does not affect the launch below.
                String handledUrl = expandUrl(h5Url);
                String url = handledUrl + "source=hnymt";
                if(!hasAuthCodeParam(url)) {
                    url = url + "&authCode=" + authToken;
                }
                Log.d("open online h5", url);

                if(url.contains("alipays://")) {
                    if(CheckAliPay.isAliPayInstalled(Utils.getContext())){
                        openAlipayPayPage(Utils.getContext(),url);
                    }else {
                        final Intent intent = new Intent();
                        intent.setAction("download_alipay");
                        Utils.getContext().sendBroadcast(intent);
                    }
                }else {
                    // Every other URL is opened inside the Nebula container with the progress
                    // options set above.
                    MPNebula.startUrl(url, bundle);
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
     * 调埋点接口
     * @param url
     */
    private static void maidian(final String url) {
        // Sends the URL to "yss.stat.getTraceCode" and, on a successful reply, records one
        // MPLogger event named by the returned trace code.
        GetTraceCodeReq getTraceCodeReq = new GetTraceCodeReq();
        getTraceCodeReq.url = url;
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientLogin.class);
        rpcTool.rpc("yss.stat.getTraceCode", getTraceCodeReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                GetTraceCodeResponse getTraceCodeResponse = JSONObject.parseObject(result.toJSONString(), GetTraceCodeResponse.class);
                String errorCode = getTraceCodeResponse.getHeader().getErrorCode();
                boolean success = getTraceCodeResponse.isSuccess();
                // The event is logged only when the header error code is "0" and the response also
                // reports success; any other reply is ignored silently.
                if(errorCode.equals("0") && success) {
                    String key = "statistics";
                    // TextUtils.isEmpty covers both null and "", so a reply without a body still
                    // logs an event under the name "click".
                    String traceCode = TextUtils.isEmpty(getTraceCodeResponse.getBody()) ? "click":getTraceCodeResponse.getBody();
                    // The event carries a single "url" parameter, the untouched URL this method
                    // was given.
                    Map<String, String> params = new HashMap<>(4);
                    params.put("url",url);
                    //使用MPLogger打点
                    MPLogger.event(traceCode, key, params);
                    //立即上传日志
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
     * 打开在线H5服务
     * @param h5Url 附带参数
     */
    public static void openView(final String h5Url, final String userType) {
        if(StringUtil.isNullorEmpty(h5Url)) return;

        GetAuthToken getAuthToken = new GetAuthToken();
        getAuthToken.authLevel = "4";
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientLogin.class);
        rpcTool.rpc("yss.user.authCode", getAuthToken, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                LoggerFactory.getTraceLogger().debug("authToken", result.toJSONString());
                GetAuthTokenResponse authTokenResponse = JSONObject.parseObject(result.toJSONString(), GetAuthTokenResponse.class);

                String authToken = authTokenResponse != null && authTokenResponse.getBody() != null ? authTokenResponse.getBody().authCode : "";

                Bundle bundle = new Bundle();
                bundle.putBoolean("showProgress", true);
                bundle.putBoolean("pd", false);

                String handledUrl = expandUrl(h5Url);
                String url = handledUrl + "source=hnymt";
                url = url + "&userType=" + userType;
                // The authCode check runs after userType is added, so it sees the whole query
                // assembled so far.
                if(!hasAuthCodeParam(url)) {
                    url = url + "&authCode=" + authToken;
                }
                Log.d("open online h5", url);

                MPNebula.startUrl(url, bundle);
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }

        });
    }

    /**
     * 打开在线H5服务
     * @param h5Url 附带参数
     */
    public static void openUsccView(final String h5Url,  String uscc) {
        // Both the URL and uscc must be non-empty, or the method returns before making any RPC.
        if(StringUtil.isNullorEmpty(h5Url)) return;
        if(StringUtil.isNullorEmpty(uscc)) return;

        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientLogin.class);
        UsccRequest req = new UsccRequest();
        req.uscc = uscc;
        // The auth code here comes from "yss.legal.authCode", keyed by uscc rather than by
        // authLevel, and is read from a different response class.
        rpcTool.rpc("yss.legal.authCode", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                LoggerFactory.getTraceLogger().debug("authToken", result.toJSONString());
                GetLegalAuthTokenResponse authTokenResponse = JSONObject.parseObject(result.toJSONString(), GetLegalAuthTokenResponse.class);

                // Unlike openView, which continues with an empty token, a missing response or body
                // stops the launch entirely after logging.
                if(authTokenResponse == null || authTokenResponse.getBody() == null) {
                    LoggerFactory.getTraceLogger().debug("authToken", "legal authCode response has no body");
                    return;
                }
                String authToken = authTokenResponse.getBody().getEnterpriseInfoAuthCode();

                Bundle bundle = new Bundle();
                bundle.putBoolean("showProgress", true);
                bundle.putBoolean("pd", false);

                String handledUrl = expandUrl(h5Url);
                String url = handledUrl + "source=hnymt";
                // The guard tests for an existing "enterpriseInfoAuthCode" parameter, so one is
                // appended unless the URL already carries it.
                if(!hasEnterpriseAuthCodeParam(url)) {
                    url = url + "&enterpriseInfoAuthCode=" + authToken;
                }
                Log.d("open online h5", url);

                // The uscc value itself is not added to the URL; only source and the enterprise
                // auth code are.
                MPNebula.startUrl(url, bundle);
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }

        });
    }

    /**
     * 对URL进行扩充，结尾加上?或者&，方便后边对参数像后面添加
     * result:http://localhost:8080/ttt?a=b&
     *
     * @param url
     * @return
     */
    private static String expandUrl(String url) {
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
     * 检查URL是否已经有了authCode参数，有则返回true，没有则返回false
     * @param url
     * @return
     */
    private static boolean hasAuthCodeParam(String url) {
        // Returns true only when a parameter name after the first "?" equals "authCode" exactly
        // (case-sensitive); a URL without "?" always gives false.
        boolean has = false;
        int index = url.indexOf("?");
        if(index > -1) {
            String params = url.substring(index + 1);
            // String.split drops trailing empty strings, so a URL ending in "&" from expandUrl
            // adds no empty segment; an inner "&&" gives an empty name that simply fails the
            // comparison.
            String[] paramList = params.split("&");
            for(String param: paramList) {
                // Only the part before the first "=" is compared, so "authCode=" with an empty
                // value still counts as present.
                String[] tmp = param.split("=");
                if(tmp[0].equals("authCode")) {
                    has = true;
                    break;
                }
            }
        }

        return has;
    }

    private static boolean hasEnterpriseAuthCodeParam(String url) {
        int index = url.indexOf("?");
        if(index > -1) {
            for(String param: url.substring(index + 1).split("&")) {
                if(param.split("=")[0].equals("enterpriseInfoAuthCode")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查URL是否已经有了uscc参数，有则返回true，没有则返回false
     * @param url
     * @return
     */
    private static boolean hasusccParam(String url) {
        // Uses the same exact-name scan as hasAuthCodeParam, here for a parameter named "uscc".
        boolean has = false;
        int index = url.indexOf("?");
        if(index > -1) {
            String params = url.substring(index + 1);
            String[] paramList = params.split("&");
            for(String param: paramList) {
                String[] tmp = param.split("=");
                if(tmp[0].equals("uscc")) {
                    has = true;
                    break;
                }
            }
        }

        return has;
    }

    /**
     * 记录当前的H5Context
     */
    private static H5BridgeContext h5Context;
    /**
     * One static reference is shared by every caller; each call replaces the previous context, and
     * nothing in this class reads it except the getter.
     */
    public static void setH5Context(H5BridgeContext h5BridgeContext) {
        h5Context = h5BridgeContext;
    }
    /**
     * Returns whatever was last stored, or null if setH5Context has never been called.
     */
    public static H5BridgeContext getH5Context() {
        return h5Context;
    }

    // 从h5端获取urlCode，然后通过urlCode，获取url信息
    public static void getH5UrlInfo(final Context context, final String urlCode) {
        //显示loading
        showLoadingDialog(context);

        // No request fields are set, so the whole URL list is fetched and then filtered on the
        // client by urlCode.
        H5UrlInfoReq urlInfoReq = new H5UrlInfoReq();
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientUrlInfo.class);
        // Both callbacks hide the loading dialog before doing anything else, so the dialog never
        // outlives the request.
        rpcTool.rpc("yss.ele.list", urlInfoReq, new RpcCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                //隐藏loading
                hideLoadingDialog();

                LoggerFactory.getTraceLogger().debug("h5UrlInfo:", result.toJSONString());
                H5UrlInfoResponse h5UrlInfoResponse = JSONObject.parseObject(result.toJSONString(), H5UrlInfoResponse.class);
                boolean success = h5UrlInfoResponse.success;
                String errorCode = h5UrlInfoResponse.header.errorCode;
                String errorMsg = h5UrlInfoResponse.header.errorMsg;
                // A nonzero error code or a false success flag shows the server's errorMsg as a
                // toast, and nothing is launched.
                if(errorCode.equals("0") && success) {
                    List<H5UrlInfoResponse.BodyInfo> h5UrlList = h5UrlInfoResponse.body;
                    // The loop does not break on a match, so every entry whose code equals urlCode
                    // is launched, one after another.
                    for(int i=0;i< h5UrlList.size();i++) {
                        String code = h5UrlList.get(i).code;
                        String name = h5UrlList.get(i).name;

                        String urlType = h5UrlList.get(i).urlType; //"online、offline、external",
                        String url = h5UrlList.get(i).url; //"https://gfds..." | "/Myunion/Msgs/Index.html?a=b"
                        String offlinePackage = h5UrlList.get(i).offlinePackage; //"appId的离线包ID"
                        //地包所需module字段，目前有module和module2字段备用
                        String module = h5UrlList.get(i).module;
                        String module2 = h5UrlList.get(i).module2;
                        if(urlCode.equals(code)) {
                            // 异地服务 是离线
                            if(offlinePackage !=null && !TextUtils.isEmpty(offlinePackage) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("offline") && url != null && !TextUtils.isEmpty(url)) {
                                // 地包需特殊处理
                                if("20200410".equals(offlinePackage)){
                                    // For this one package the URL gets an empty "authCode=" and
                                    // no auth RPC is made; "/M/I.html?a=b" becomes
                                    // "/M/I.html?a=b&authCode=&source=hnymt", launched with
                                    // offlinePackage as the app id.
                                    String source = "source=hnymt";
                                    url = expandUrl(url);
                                    String authCode = "authCode=";
                                    url = url + authCode;
                                    url = url + "&" + source;
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("showProgress", true);
                                    bundle.putString("url", url);
                                    bundle.putBoolean("pd", false);
                                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, offlinePackage, bundle);
                                }else {
                                    // Every other offline package goes through openApp, which
                                    // fetches a real auth code before starting the app.
                                    openApp(offlinePackage, url);
                                }
                            }else if(url != null && !TextUtils.isEmpty(url) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("online")){
                                //如果是在线服务，需要动态组装
                                //特殊处理个人中心获取个人Certinfo的问题
                                if(code.equals("appUserCertinfo")) {
                                    // For "appUserCertinfo" the server URL is discarded and
                                    // replaced by detailPageUrl from the "certsInfo" preferences,
                                    // plus certifyId from "faceInfo"; an absent key falls back to
                                    // "".
                                    APSharedPreferences certsInfoSP = SharedPreferencesManager.getInstance(context, "certsInfo");
                                    // 证件类型
                                    String certTypeName = certsInfoSP.getString("certTypeName", "");
                                    // 用户类型
                                    String btype = certsInfoSP.getString("btype", "");
                                    // 个人信息detailPageUrl
                                    String detailPageUrl = certsInfoSP.getString("detailPageUrl", "");
                                    APSharedPreferences faceSP = SharedPreferencesManager.getInstance(context, "faceInfo");
                                    // 获取certifyId
                                    String certifyId = faceSP.getString("certifyId", "");
                                    url = detailPageUrl;
                                    url = expandUrl(url);
                                    url = url + "&certifyId=" + certifyId;
                                }

                                // openView then requests an auth code, sends the tracking call and
                                // appends source and authCode; entries of any other urlType, or
                                // missing fields, are skipped without notice.
                                openView(url);
                            }
                        }
                    }
                } else {
                    // The context passed in is used here for the toast as well as for the dialog
                    // shown at the start.
                    Toast.makeText(context,errorMsg, Toast.LENGTH_SHORT).show();
                }



            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);

                //隐藏loading
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("h5UrlInfo:", error.getMessage());
            }

        });
    }

    // 从h5端获取urlCode，然后通过urlCode，获取url信息，在线服务带上 userType 参数
    public static void getH5UrlInfo(final Context context, final String urlCode, final String userType) {
        //显示loading
        showLoadingDialog(context);

        // Follows the same flow as the two-argument getH5UrlInfo, except that online entries go to
        // openView with userType and there is no "appUserCertinfo" case.
        H5UrlInfoReq urlInfoReq = new H5UrlInfoReq();
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientUrlInfo.class);
        rpcTool.rpc("yss.ele.list", urlInfoReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                //隐藏loading
                hideLoadingDialog();

                LoggerFactory.getTraceLogger().debug("h5UrlInfo:", result.toJSONString());
                H5UrlInfoResponse h5UrlInfoResponse = JSONObject.parseObject(result.toJSONString(), H5UrlInfoResponse.class);
                boolean success = h5UrlInfoResponse.success;
                String errorCode = h5UrlInfoResponse.header.errorCode;
                String errorMsg = h5UrlInfoResponse.header.errorMsg;
                if(errorCode.equals("0") && success) {
                    List<H5UrlInfoResponse.BodyInfo> h5UrlList = h5UrlInfoResponse.body;
                    for(int i=0;i< h5UrlList.size();i++) {
                        String code = h5UrlList.get(i).code;
                        String name = h5UrlList.get(i).name;

                        String urlType = h5UrlList.get(i).urlType; //"online、offline、external",
                        String url = h5UrlList.get(i).url; //"https://gfds..." | "/Myunion/Msgs/Index.html?a=b"
                        String offlinePackage = h5UrlList.get(i).offlinePackage; //"appId的离线包ID"
                        //地包所需module字段，目前有module和module2字段备用
                        String module = h5UrlList.get(i).module;
                        String module2 = h5UrlList.get(i).module2;
                        // Offline entries are handled exactly as in the two-argument overload,
                        // including the special package with an empty authCode.
                        if(urlCode.equals(code)) {
                            if(offlinePackage !=null && !TextUtils.isEmpty(offlinePackage) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("offline") && url != null && !TextUtils.isEmpty(url)) {
                                if("20200410".equals(offlinePackage)){
                                    String source = "source=hnymt";
                                    url = expandUrl(url);
                                    String authCode = "authCode=";
                                    url = url + authCode;
                                    url = url + "&" + source;

                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("showProgress", true);
                                    bundle.putString("url", url);
                                    bundle.putBoolean("pd", false);
                                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, offlinePackage, bundle);
                                }else {
                                    openApp(offlinePackage, url);
                                }
                            }else if(url != null && !TextUtils.isEmpty(url) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("online")){
                                //如果是在线服务，需要动态组装
                                openView(url, userType);
                            }
                        }
                    }
                } else {
                    Toast.makeText(context,errorMsg, Toast.LENGTH_SHORT).show();
                }



            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);

                //隐藏loading
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("h5UrlInfo:", error.getMessage());
            }

        });
    }

    /**
     * 显示加载等待
     */
    public static void showLoadingDialog(Context context) {
        // Any dialog already showing is dismissed first, so at most one loading dialog is held and
        // shown at a time.
        hideLoadingDialog();
        loadingAlertDialog = new AlertDialog.Builder(context).create();
        // A default ColorDrawable is transparent, so only the custom layout set below is visible.
        loadingAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingAlertDialog.setCancelable(false);//设置点击后退键和周边  不可取消提示框
        // The listener consumes BACK and SEARCH key events by returning true, so neither key
        // reaches the dialog or activity while loading.
        loadingAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;//不回调系统键的方法  禁止点击search  back键
                }
                return false;
            }
        });
        loadingAlertDialog.show();
        // The layout is set after show() because the dialog installs its default content when
        // first shown, which would otherwise replace this layout.
        loadingAlertDialog.setContentView(R.layout.loading_dialog_layout);
        loadingAlertDialog.setCanceledOnTouchOutside(false);//设置点击周边不消失动画提示框
    }

    /**
     * 销毁dialog
     */
    public static void hideLoadingDialog() {
        // Safe to call with no dialog: the null check skips dismissal, and the field is cleared in
        // every case so a later show starts fresh.
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            loadingAlertDialog.dismiss();
        }
        loadingAlertDialog = null;
    }

    /**
     * 打开支付宝支付页面
     *
     */
    public static boolean openAlipayPayPage(Context context, String url) {
        // Returns true only if openUri completes without throwing; any exception, for example when
        // no activity handles the URI, is printed and reported as false.
        boolean result = false;
        String alipayqr = url;
        try {
            openUri(context, alipayqr);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 打开URI
     *
     */
    private static void openUri(Context context,String uri) {
        // The whole string is parsed as a URI and handed to whichever installed activity handles
        // it with a VIEW action.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
    }

    // 从h5端获取urlCode，然后通过urlCode，获取url信息
    public static void getH5UrlInfoLogin(final Context context, final String urlCode) {

        //显示loading
        showLoadingDialog(context);

        // Follows the same flow as getH5UrlInfo, but online entries are opened directly in Nebula
        // with no auth code RPC, no tracking call and no source parameter.
        H5UrlInfoReq urlInfoReq = new H5UrlInfoReq();
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientUrlInfo.class);
        rpcTool.rpc("yss.ele.list", urlInfoReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                //隐藏loading
                hideLoadingDialog();

                LoggerFactory.getTraceLogger().debug("h5UrlInfo:", result.toJSONString());
                H5UrlInfoResponse h5UrlInfoResponse = JSONObject.parseObject(result.toJSONString(), H5UrlInfoResponse.class);
                boolean success = h5UrlInfoResponse.success;
                String errorCode = h5UrlInfoResponse.header.errorCode;
                String errorMsg = h5UrlInfoResponse.header.errorMsg;
                if(errorCode.equals("0") && success) {
                    List<H5UrlInfoResponse.BodyInfo> h5UrlList = h5UrlInfoResponse.body;
                    for(int i=0;i< h5UrlList.size();i++) {
                        String code = h5UrlList.get(i).code;
                        String name = h5UrlList.get(i).name;

                        String urlType = h5UrlList.get(i).urlType; //"online、offline、external",
                        String url = h5UrlList.get(i).url; //"https://gfds..." | "/Myunion/Msgs/Index.html?a=b"
                        String offlinePackage = h5UrlList.get(i).offlinePackage; //"appId的离线包ID"
                        //地包所需module字段，目前有module和module2字段备用
                        String module = h5UrlList.get(i).module;
                        String module2 = h5UrlList.get(i).module2;
                        if(urlCode.equals(code)) {
                            // 异地服务 是离线
                            if(offlinePackage !=null && !TextUtils.isEmpty(offlinePackage) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("offline") && url != null && !TextUtils.isEmpty(url)) {
                                // 地包需特殊处理
                                if("20200410".equals(offlinePackage)){
                                    String source = "source=hnymt";
                                    url = expandUrl(url);
                                    String authCode = "authCode=";
                                    url = url + authCode;
                                    url = url + "&" + source;
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("showProgress", true);
                                    bundle.putString("url", url);
                                    bundle.putBoolean("pd", false);
                                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, offlinePackage, bundle);
                                }else {
                                    openApp(offlinePackage, url);
                                }
                            }else if(url != null && !TextUtils.isEmpty(url) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("online")){
                                //如果是在线服务，需要动态组装
                                //特殊处理个人中心获取个人Certinfo的问题
                                if(code.equals("appUserCertinfo")) {
                                    APSharedPreferences certsInfoSP = SharedPreferencesManager.getInstance(context, "certsInfo");
                                    // 证件类型
                                    String certTypeName = certsInfoSP.getString("certTypeName", "");
                                    // 用户类型
                                    String btype = certsInfoSP.getString("btype", "");
                                    // 个人信息 detailPageUrl
                                    String detailPageUrl = certsInfoSP.getString("detailPageUrl", "");
                                    APSharedPreferences faceSP = SharedPreferencesManager.getInstance(context, "faceInfo");
                                    // 获取certifyId
                                    String certifyId = faceSP.getString("certifyId", "");
                                    url = detailPageUrl;
                                    url = expandUrl(url);
                                    url = url + "&certifyId=" + certifyId;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("showProgress", true);
                                bundle.putBoolean("pd", false);
                                // Apart from the "appUserCertinfo" rewrite, the server URL is
                                // opened exactly as received.
                                MPNebula.startUrl(url, bundle);
                            }
                        }
                    }
                } else {
                    Toast.makeText(context,errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);

                //隐藏loading
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("h5UrlInfo:", error.getMessage());
            }

        });
    }
}
