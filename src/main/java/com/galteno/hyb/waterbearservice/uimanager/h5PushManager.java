/*
 * Opens H5 targets from a URL once login and, where needed, an authorization code are settled.
 * Each public entry point looks up UserLogInService and then takes one of three paths. It can
 * fetch a personal or legal auth code through AuthCodeService and merge it into expandParams, run
 * a login flow first and continue only on success, or skip both. Every path that gets through ends
 * in finalBuildUrl, which adds host parameters, builds the target URL and passes it to
 * startH5WithUrlString. Services are looked up on every call, and no state is kept between calls.
 */
package com.galteno.hyb.waterbearservice.uimanager;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.UrlUtils;
import com.galteno.hyb.waterbearservice.service.AuthCodeService;

public class h5PushManager {

    public static void pushOnlineWithUrlString(String urlString, boolean requireLogin){
        // Passes empty expandParams and null share, param and completeBlock.
        pushOnlineWithUrlString(urlString, requireLogin, new JSONObject(), null, null, null);
    }

    /**
     * The shorter overloads fill the missing share and param with null and forward to the
     * six-argument form, which makes all the login decisions.
     */
    public static void pushOnlineWithUrlString(String urlString, boolean requireLogin, JSONObject expandParams, completeBlock completeBlock){
        pushOnlineWithUrlString(urlString, requireLogin, expandParams, null, null, completeBlock);
    }

    public static void pushOnlineWithUrlString(String urlString, boolean requireLogin, JSONObject expandParams, JSONObject share, completeBlock completeBlock){
        pushOnlineWithUrlString(urlString, requireLogin, expandParams, share, null, completeBlock);
    }

    /**
     * Decision order: a logged-in person gets a personal auth code. If no one is logged in and
     * requireLogin is set, the login flow runs first and the auth-code step follows only if it
     * reports success. Otherwise the URL is built without any auth code.
     */
    public static void pushOnlineWithUrlString(String urlString, boolean requireLogin, JSONObject expandParams, JSONObject share, JSONObject param, completeBlock completeBlock){
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // Without a UserLogInService nothing opens and completeBlock is never reached.
        if (userLogInService == null){
            return;
        }

        if (userLogInService.isLogin()){
            pushOnlineNeedAuthCodeWithUrlString(urlString, expandParams, share, param, completeBlock);
            return;
        }

        if (requireLogin){
            userLogInService.goLoginWithCompletion(new UserLogInService.goLoginWithCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    if (isLogin){
                        pushOnlineNeedAuthCodeWithUrlString(urlString, expandParams, share, param, completeBlock);
                    }
                }
            });
        } else {
            finalBuildUrl(urlString, expandParams, share, param, completeBlock);
        }
    }


    /**
     * Checks a personal login first, so a person session always takes the personal auth-code path.
     * A session that is only a legal login returns here without opening anything.
     */
    public static void pushPersionOrLegalOnlineWithUrlString(String urlString, boolean requireLogin, JSONObject expandParams, JSONObject share, JSONObject param, completeBlock completeBlock) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService == null) {
            return;
        }

        if (userLogInService.isLogin()) {
            pushOnlineNeedAuthCodeWithUrlString(urlString, expandParams, share, param, completeBlock);
            return;
        }
        if (userLogInService.isLegalLogin()){
            return;
        }

        if (requireLogin) {
            // allLoginCompletion lets the user sign in as either a person or a legal entity, and
            // the role reported afterwards picks which auth-code request runs.
            userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                @Override
                public void completion(boolean isLogin) {
                    if (!isLogin){
                        return;
                    }

                    // Agent and legal roles share the legal auth-code flow and a user role takes
                    // the personal one. Any other role opens nothing.
                    if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent ||
                            userLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                        /**
                         * （企业代办或法人登录）走法人获取授权流程
                         */
                        pushLegalOnlineWithUrlString(urlString, expandParams, share, param, completeBlock);
                    } else if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleUser) {
                        /**
                         * （个人登录）走个人获取授权流程
                         */
                        pushOnlineNeedAuthCodeWithUrlString(urlString, expandParams, share, param, completeBlock);
                    }
                }
            });
        } else {
            finalBuildUrl(urlString, expandParams, share, param, completeBlock);
        }
    }

    public interface completeBlock {
        void completeBlock();
    }

    /**
     * Legal counterpart of pushOnlineWithUrlString: an existing legal login goes straight to the
     * legal auth-code request, a required login runs legalLoginCompletion first, and otherwise the
     * URL is built without a code.
     */
    public static void pushLegalOnlineWithUrlString(String urlString, boolean requireLogin, JSONObject expandParams, JSONObject share, JSONObject param, completeBlock completeBlock){
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService == null){
            return;
        }

        if (userLogInService.isLegalLogin()){
            pushLegalOnlineWithUrlString(urlString, expandParams, share, param, completeBlock);
            return;
        }
        if (requireLogin){

            userLogInService.legalLoginCompletion(new UserLogInService.legalLoginCompletion() {
                @Override
                public void completion(boolean isLogin) {

                    if (isLogin){
                        pushLegalOnlineWithUrlString(urlString, expandParams, share, param, completeBlock);
                    }
                }
            });
        } else {
            finalBuildUrl(urlString, expandParams, share, param, completeBlock);
        }
    }

    /**
     * A null or empty URL stops before any request is made, and a missing AuthCodeService also
     * ends the flow silently.
     */
    private static void pushLegalOnlineWithUrlString(String urlString, JSONObject expandParams, JSONObject share, JSONObject param, completeBlock completeBlock) {
        //请求法人授权码，并拼接urlString参数
        if (urlString == null || urlString.equals("")) {
            return;
        }

        AuthCodeService authCodeService = ObjectionModule.getInstance(AuthCodeService.class);
        if (authCodeService == null) {
            return;
        }
        authCodeService.requestLegalAuthCodeCallBackBlock(new AuthCodeService.requestAuthCode() {
            @Override
            public void callBack(JSONObject result, String message) {

                // A non-null message means the request failed; the flow stops without building a
                // URL.
                if (message != null) {
                    return;
                }
                // Entries from the auth-code result are put over those of expandParams, so a key
                // present in both takes the result's value.
                JSONObject newExpandParams = new JSONObject(expandParams);
                newExpandParams.putAll(result);

                finalBuildUrl(urlString, newExpandParams, share, param, completeBlock);
            }
        });
    }

    /**
     * Same shape as the legal variant, but the request carries the "ssoType" entry of
     * expandParams. expandParams is read before any null check, so callers must pass a non-null
     * object; the two-argument overload supplies an empty one.
     */
    private static void pushOnlineNeedAuthCodeWithUrlString(String urlString, JSONObject expandParams, JSONObject share, JSONObject param, completeBlock completeBlock) {
        //请求个人授权码，并拼接urlString参数
        if (urlString == null || urlString.equals("")) {
            return;
        }

        String ossType = expandParams.getString("ssoType");

        AuthCodeService authCodeService = ObjectionModule.getInstance(AuthCodeService.class);
        if (authCodeService == null) {
            return;
        }
        authCodeService.requestAuthCodeWithOssType(ossType, new AuthCodeService.requestAuthCode() {
            @Override
            public void callBack(JSONObject result, String message) {

                if (message != null) {
                    return;
                }
                JSONObject newExpandParams = new JSONObject(expandParams);
                newExpandParams.putAll(result);

                finalBuildUrl(urlString, newExpandParams, share, param, completeBlock);
            }
        });
    }

    /**
     * Example: expandParams {"a":"1","source":"x"} with a legal login in the agent role yields
     * {"a":"1","source":"hnymt","hybLoginType":"agent"}. The later puts win over same-named keys
     * from expandParams.
     */
    private static void finalBuildUrl(String urlString, JSONObject expandParams, JSONObject share, JSONObject param, completeBlock completeBlock) {

        //拼接宿主参数
        JSONObject tmp = new JSONObject();
        tmp.putAll(expandParams);
        tmp.put("source","hnymt");

        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null){
            // The legal check runs after the person check, so when both logins are active the
            // agent or legal value overwrites "person".
            if (userLogInService.isLogin()){
                tmp.put("hybLoginType","person");
            }
            if (userLogInService.isLegalLogin()){
                if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent){
                    tmp.put("hybLoginType","agent");
                } else if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal){
                    tmp.put("hybLoginType","legal");
                }
            }
        }

        String targetUrl = UrlUtils.hostBuildWithParam(urlString, tmp);

        startH5WithUrlString(targetUrl, share, param, completeBlock);
    }

    private static void startH5WithUrlString(String url, JSONObject share, JSONObject param, completeBlock completeBlock) {
        //作为入口，判断是否拉支付宝小程序
        if (url == null || url.equals("")) {
            return;
        }

        if (url.startsWith("alipays://")) {
            openAlipayServiceWithUrl(url);
        }
    }

    /**
     * 打开支付宝
     *
     * @param urlString
     */
    public static void openAlipayServiceWithUrl(String urlString) {

    }
}
