/*
 * Routes link configurations and page codes to screens. A raw linkConfig is normalized by
 * processingLinkConfigData, filtered by its disable code and, when it names a third party, checked
 * against the auth/third/party/code endpoint after a login chosen by ssoType. jumpWithLinkConfig
 * then sends online URLs to h5PushManager according to ssoType. The static login wrappers adapt
 * UserLogInService callbacks to private interfaces and report false when the service is missing.
 * Native pages are resolved through the AppInfoAdapter.nativePage map and the
 * AppInfoAdapter.nativeTab list.
 */
package com.galteno.hyb.waterbearservice.uimanager;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.common.waterbearModule.server.response.ElementCodeRes;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.appinfo.AppInfoAdapter;
import com.galteno.waterbearlib.servicemanager.serviceHost;

import java.net.URLEncoder;
import java.util.List;

public class uiManager {

    public static void popToRootViewControllerWithTabBarIndex(int index) {
    };

    public static void pushMicroServiceWithName(String name,String service,JSONObject payload){}

    public static void pushElementCode(String key,JSONObject payload){}

    public static void pushElementCode (String elementCode) {
    }

    public static void pushOnlineWithUrlString(String urlString,boolean b, JSONObject param, completeBlock answer){}

    public static void pushPersionOrLegalOnlineWithUrlString(String urlString, boolean requireLogin, JSONObject expandParams, completeBlock completeBlock){}

    public static void pushWithLinkConfig(JSONObject jsonObject, Context context){}

    public static void handleMicroAction(ElementCodeRes object, Context context, JSONObject param){}

    /**
     * "legal" asks for a legal login and "personOrLegal" accepts either kind. Anything else,
     * including null or the normalized default "system", falls to the personal login. The
     * constant-first equals keeps a null ssoType from throwing.
     */
    static void guideToLoginWithSsoType(String ssoType, final guideToLoginWithSsoType callback) {
        if ("legal".equals(ssoType)) {
            legalLoginCompletion(new legalLoginCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    callback.completion(isLogin);
                }
            });
        } else if ("personOrLegal".equals(ssoType)) {
            allLoginCompletion(new allLoginCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    callback.completion(isLogin);
                }
            });
        } else {
            goLoginWithCompletion(new goLoginWithCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    callback.completion(isLogin);
                }
            });
        }
    }

    /**
     * When UserLogInService is missing, the callback is answered at once with false, so callers
     * treat it as a refused login and stop.
     */
    static void goLoginWithCompletion(final goLoginWithCompletion completion) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.goLoginWithCompletion(new UserLogInService.goLoginWithCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    completion.completion(isLogin);
                }
            });
        } else {
            if (completion != null) {
                completion.completion(false);
            }
        }
    }

    /**
     * Same adapter as goLoginWithCompletion, but over the service's login that accepts either a
     * person or a legal entity.
     */
    static void allLoginCompletion(final allLoginCompletion completion) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    completion.completion(isLogin);
                }
            });
        } else {
            if (completion != null) {
                completion.completion(false);
            }
        }
    }

    /**
     * Same adapter again, over the service's legal-entity login.
     */
    static void legalLoginCompletion(final legalLoginCompletion completion) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.legalLoginCompletion(new UserLogInService.legalLoginCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    completion.completion(isLogin);
                }
            });
        } else {
            if (completion != null) {
                completion.completion(false);
            }
        }
    }

    /**
     * Returns {"vc": name, "index": position} for the first entry of nativeTab equal to className,
     * or null when the list is empty or nothing matches. Example: nativeTab ["Home","Mine"] and
     * "Mine" give index 1.
     */
    static JSONObject isTabarVC(String className) {
        List<String> array = AppInfoAdapter.nativeTab;
        if (array.size() == 0) {
            return null;
        }
        JSONObject retValue = null;
        for (int i = 0; i < array.size(); i++) {
            if (className.equals(array.get(i))) {
                retValue = new JSONObject();
                retValue.put("vc", array.get(i));
                retValue.put("index", i);
                break;
            }
        }
        return retValue;
    }

    void handleActionName(String action, JSONObject args, JSONObject extData, JSONObject expandParams) {
        if ("hpone".equals(action)) {
        } else if ("share".equals(action)) {
        }
    }

    /**
     * Both status checks answer false when no UserLogInService is registered.
     */
    boolean isLogin() {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        return userLogInService != null && userLogInService.isLogin();
    }

    boolean isLegalLogin() {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        return userLogInService != null && userLogInService.isLegalLogin();
    }

    /**
     * The instanceof test also rejects null. disable and url come from the normalized copy, but
     * ssoType is read from the raw linkConfig, so it can be null and then leads to the personal
     * login.
     */
    private static void handleWithLinkConfig(JSONObject linkConfig, Context context, JSONObject param, JSONObject share, boolean isShareEnable, boolean isIgnoreDisable) {
        if (!(linkConfig instanceof JSONObject)) {
            return;
        }

        final JSONObject finalLinkConfig = processingLinkConfigData(linkConfig);

        int disable = finalLinkConfig.getIntValue("disable");
        String url = finalLinkConfig.getString("url");
        final String ssoType = linkConfig.getString("ssoType");

        if (!isIgnoreDisable) {
            if (disable == 2 || disable == 3) {
                return;
            }

            if (disable == 4) {
                return;
            }

            // && binds before ||, so this reads (disable 0 with an empty url) or disable 1. A
            // missing url counts as empty.
            if (disable == 0 && (url == null || url.equals("")) || disable == 1) {
                if (!appEnable()) {
                }
                return;
            }
        }

        // The flow continues only when thirdPartyCode is non-empty. A login by ssoType comes
        // first, and the provider's authorization is then queried before any jump.
        final String thirdCode = finalLinkConfig.getString("thirdPartyCode");
        if (thirdCode != null && !thirdCode.equals("")) {
            guideToLoginWithSsoType(ssoType, new guideToLoginWithSsoType() {
                @Override
                public void completion(boolean isLogin) {
                    if (!isLogin) {
                        return;
                    }

                    JSONObject obj = new JSONObject();
                    obj.put("serviceProviderCode", thirdCode);
                    // getClass() here is evaluated inside the anonymous guideToLoginWithSsoType
                    // class, so that class is what postWithUrl receives.
                    serviceManager.postWithUrl(serviceHost.serviceBuildUrl("auth/third/party/code"), obj,
                            getClass(), new serviceManager.callback() {
                                @Override
                                public void onSuccess(Object object) {
                                    // The response must be a JSONObject. getBooleanValue gives
                                    // false for a missing "auth" key, so an answer without that
                                    // key counts as not authorized.
                                    JSONObject json = (JSONObject) object;

                                    // When not authorized, the authorizeThirdparty page is pushed
                                    // with the raw linkConfig URL-encoded, and the jump below
                                    // is skipped.
                                    if (!json.getBooleanValue("auth")) {
                                        JSONObject paramJson = new JSONObject();
                                        // The raw, un-normalized linkConfig is serialized and
                                        // URL-encoded, so the authorization page receives the
                                        // config exactly as it came in.
                                        paramJson.put("linkConfig", URLEncoder.encode(JSON.toJSONString(linkConfig)));
                                        paramJson.put("thirdpartyCode", thirdCode);
                                        pushElementCode("authorizeThirdparty", paramJson);
                                        return;
                                    }

                                    // The two booleans land in jumpWithLinkConfig's requireLogin
                                    // and requireFace parameters, which that method replaces with
                                    // the config's own values.
                                    jumpWithLinkConfig(finalLinkConfig, context, param, share, isShareEnable, isIgnoreDisable);
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {

                                }
                            });
                }
            });
        }
    }

    /**
     * 获取异常变量，处理异常数据
     *
     * @param linkConfig
     * @return
     */
    private static JSONObject processingLinkConfigData(JSONObject linkConfig) {

        int disable;
        String url;
        String urlType;

        Integer appDisable = linkConfig.getInteger("appDisable");
        String appUrlType = linkConfig.getString("appUrlType");
        String appUrl = linkConfig.getString("appUrl");

        // appDisable is read as an Integer so that a missing value can be told apart from 0.
        // getIntValue then yields 0 when "disable" is absent as well.
        if (appDisable == null) {
            appDisable = linkConfig.getIntValue("disable");
        }
        if (appUrlType == null || appUrlType.equals("")) {
            appUrlType = linkConfig.getString("urlType");
        }

        if (appUrl == null || appUrl.equals("")) {
            appUrl = linkConfig.getString("url");
        }


        if (appUrlType == null || appUrlType.equals("")) {
            appUrlType = "online";
        }

        disable = appDisable != null ? appDisable : 0;
        url = appUrl;
        urlType = appUrlType;

        String ssoType = linkConfig.getString("ssoType");
        if (ssoType == null || ssoType.equals("")) {
            ssoType = "system";
        }
        //增加urlName处理
        String urlName = linkConfig.getString("urlName");
        String urlCode = linkConfig.getString("urlCode");
        if (urlName == null || urlName.equals("")) {
            urlName = "服务";
        }

        // urlCode is written back even when it is null, and url stays null when neither url key
        // exists.
        JSONObject returnData = new JSONObject(linkConfig);
        returnData.put("url", url);
        returnData.put("urlType", urlType);
        returnData.put("disable", disable);
        returnData.put("ssoType", ssoType);
        returnData.put("urlName", urlName);
        returnData.put("urlCode", urlCode);
        return returnData;
    }

    /**
     * The result is non-null only when nativePage maps pageCode to a class. The returned object is
     * empty, so pushClassWithTag reads needLogin as false and name and type as null.
     */
    static JSONObject mapNativeInfoByKey(String pageCode) {
        Class<?> pageClass = AppInfoAdapter.nativePage.get(pageCode);
        return pageClass != null ? new JSONObject() : null;
    }

    /**
     * push方法,根据linkconfig,推出相应的菜蔬
     *
     * @param linkConfig
     * @param context
     * @param param
     * @param share
     * @param requireLogin
     * @param requireFace
     */
    static void jumpWithLinkConfig(JSONObject linkConfig, Context context, JSONObject param, JSONObject share, boolean requireLogin, boolean requireFace) {
        final String url = linkConfig.getString("url");
        final String urlType = linkConfig.getString("urlType");
        String pageCode = linkConfig.getString("pageCode");
        String pageTitle = linkConfig.getString("pageTitle");
        final String ssoType = linkConfig.getString("ssoType");

        requireFace = linkConfig.getBooleanValue("requireFace");
        requireLogin = linkConfig.getBooleanValue("requireLogin");

        final IjumpHandler jumpHandler = new IjumpHandler() {
            @Override
            public void jumpHandler(boolean needLogin, JSONObject expandParams, JSONObject param, JSONObject share) {

                // For online URLs, ssoType picks the push: "legal" uses the legal-login entry,
                // "personOrLegal" accepts either kind of login, and anything else uses the
                // personal one.
                if (urlType.equals("online")) {
                    if (ssoType.equals("legal")) {
                        h5PushManager.pushLegalOnlineWithUrlString(url, needLogin, expandParams, param, share, null);
                    } else if (ssoType.equals("personOrLegal")) {
                        h5PushManager.pushPersionOrLegalOnlineWithUrlString(url, needLogin, expandParams, param, share, null);
                    } else {
                        h5PushManager.pushOnlineWithUrlString(url, needLogin, expandParams, param, share, null);
                    }
                } else if (urlType.equals("offline")) {

                } else if (urlType.equals("native")) {

                } else if (urlType.equals("mini")) {

                } else if (urlType.equals("mini-page")) {

                } else if (urlType.equals("wx-mini")) {

                }
            }
        };

        // With requireFace set, the link goes through a login chosen by ssoType and then
        // faceAuthHandle, and jumpHandler is not called on this path.
        if (requireFace) {
            final IfaceAuthHandle faceAuthHandle = new IfaceAuthHandle() {
                @Override
                public void faceAuthHandle() {

                }
            };
            guideToLoginWithSsoType(ssoType, new guideToLoginWithSsoType() {
                @Override
                public void completion(boolean needLogin) {
                    if (!needLogin) {
                        return;
                    }
                    faceAuthHandle.faceAuthHandle();
                }
            });
        } else {
            // Without face authentication the jump runs at once with the config's requireLogin,
            // and any login happens inside h5PushManager.
            jumpHandler.jumpHandler(requireLogin, param, share, null);
        }
    }

    /**
     * Returns false only when pageCode has no native class. Otherwise it returns true at once,
     * even while a login is still pending or ends in refusal.
     */
    static boolean pushClassWithTag(String pageCode, JSONObject inParam, final JSONObject inViewInitParam, final boolean isFullScreen) {
        final JSONObject classInfo = mapNativeInfoByKey(pageCode);
        if (classInfo == null) {
            return false;
        }


        final IPushBlock pushBlock = new IPushBlock() {
            @Override
            public void pushBlock(String name, String type) {

                if ("page".equals(type)) {

                }

                else if ("action".equals(type)) {

                }
            }
        };

        boolean needLogin = classInfo.getBooleanValue("needLogin");
        final String name = classInfo.getString("name");
        final String type = classInfo.getString("type");

        if (needLogin) {
            // An inParam with isLegal equal to "1" asks for a legal login; any other inParam,
            // including null, uses the personal login.
            if (inParam != null && "1".equals(inParam.getString("isLegal"))) {
                legalLoginCompletion(new legalLoginCompletion() {
                    @Override
                    public void completion(boolean isLogin) {
                        if (!isLogin) {
                            return;
                        }
                        pushBlock.pushBlock(name, type);
                    }
                });
            } else {
                goLoginWithCompletion(new goLoginWithCompletion() {
                    @Override
                    public void completion(boolean isLogin) {
                        if (!isLogin) {
                            return;
                        }
                        pushBlock.pushBlock(name,type);
                    }
                });
            }
        } else {
            pushBlock.pushBlock(name,type);
        }
        return true;
    }


    static boolean appEnable() {
        return true;
    }


    static void pushNativeWithTag(String tag, JSONObject viewInitParam, boolean isFullScreen) {
        if (tag == null || tag.equals("")) {
            return;
        }

        if (pushClassWithTag(tag, null, viewInitParam, isFullScreen)) {
            return;
        }

        if (!tag.startsWith("native://")) {
            return;
        }

        Uri url = Uri.parse(tag);
        if (url.getHost().equals("page")) {
            String pageCode = url.getQueryParameter("code");
            if (pageCode != null && !pageCode.equals("")) {
                isTabarVC(pageCode);
            }
        }
    }

    private interface IPushBlock {
        void pushBlock(String data,String type);
    }

    private interface IfaceAuthHandle {
        void faceAuthHandle();
    }

    private interface IjumpHandler {
        void jumpHandler(boolean needLogin, JSONObject expandParams, JSONObject param, JSONObject share);
    }

    /**
     * Separate from h5PushManager.completeBlock; uiManager's own push signatures refer to this
     * nested type.
     */
    public interface completeBlock {
        void completeBlock();
    }

    /**
     * The single boolean carries whether the login chosen by ssoType succeeded; callers stop when
     * it is false.
     */
    private interface guideToLoginWithSsoType {
        void completion(boolean needLogin);
    }

    private interface goLoginWithCompletion {
        void completion(boolean isLogin);
    }

    private interface allLoginCompletion {
        void completion(boolean isLogin);
    }

    private interface legalLoginCompletion {
        void completion(boolean isLegalLogin);
    }
}
