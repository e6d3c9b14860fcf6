/*
 * Fetches person role info, caches it through ApSharePreferenceManager and hands callers a
 * flattened UserInfoInner; it also exchanges an auth code for a stored token. getUserInfo is the
 * network path, and it writes the natural-person JSON that getUserMasterPhone reads when it is not
 * forced to refresh. Until getUserInfo has succeeded once for a natural person, the cached path
 * finds nothing and falls back to the network. Both user-info paths build UserInfoInner the same
 * way and pick the phone through getMasterPhoneInner. loginOneCodeByAuthCode chains
 * AuthCodeService, User.getOneCodeToken and a SharedPreferences write, and reports the outcome as
 * a boolean.
 */
package com.eldero.hnzwfw.android.activity.appserver.userCase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.hyb.waterbearservice.service.AuthCodeService;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.GetInfoByAuthCodeReq;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;

import java.util.Set;

public class UserInfo {

    /**
     * Single-method callback that, despite the method name, carries both success and failure of
     * getUserInfo and getUserMasterPhone.
     */
    public interface getUserInfo {
        void success(UserInfoInner userInfo);
    }

    /**
     * Requests person/role/info and calls back once for each outcome. naturalPerson takes
     * precedence over enterpriseLegal, which takes precedence over enterpriseAccount, and only the
     * first one present is cached. For example, a response holding both enterpriseLegal and
     * enterpriseAccount caches only the legal info.
     */
    public static void getUserInfo(getUserInfo callback) {
        serviceManager.getWithUrl(serviceHost.serviceBuildUrl("person/role/info"), null, callback.getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String s, String s1) {
                // A failed request is still reported through success, with an empty object, so
                // callers see the same result as for a non-natural-person account.
                callback.success(new UserInfoInner());
            }

            @Override
            public void onSuccess(Object o) {
                // Assumes the success payload is a fastjson JSONObject; getJSONObject yields null
                // for absent keys, and those nulls pick the branch below.
                JSONObject jsonObject = (JSONObject) o;
                JSON naturalPerson = jsonObject.getJSONObject("naturalPerson");
                JSON enterpriseLegal = jsonObject.getJSONObject("enterpriseLegal");
                JSON enterpriseAccount = jsonObject.getJSONObject("enterpriseAccount");

                if (naturalPerson != null) {
                    // Caches the raw naturalPerson JSON before parsing it; getUserMasterPhone
                    // later re-parses this same string instead of calling the server.
                    ApSharePreferenceManager.setUserInfo(naturalPerson.toJSONString());
                    com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfo userInfo = com.alibaba.fastjson.JSON.parseObject(naturalPerson.toJSONString(), com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfo.class);

                    UserInfoInner userInfoInner = new UserInfoInner();
                    userInfoInner.phone = getMasterPhoneInner(userInfo);
                    userInfoInner.name = userInfo.name;
                    userInfoInner.realnameLevel = userInfo.realnameLevel;
                    userInfoInner.gender = userInfo.gender;

                    // Only the first certificate's number is used; a null list, an empty list or a
                    // null first entry leaves certNo null.
                    if (userInfo.certInfos != null && !userInfo.certInfos.isEmpty() && userInfo.certInfos.get(0) != null) {
                        userInfoInner.certNo = userInfo.certInfos.get(0).certNo;
                    }
                    // This branch calls back with the parsed data; otherwise an empty object is
                    // delivered after the enterprise cache is written.
                    callback.success(userInfoInner);

                } else if (enterpriseLegal != null) {
                    ApSharePreferenceManager.setLegalInfo(enterpriseLegal.toJSONString());

                } else if (enterpriseAccount != null) {
                    ApSharePreferenceManager.setAgentInfo(enterpriseAccount.toJSONString());
                }
                if (naturalPerson == null) {
                    callback.success(new UserInfoInner());
                }
            }
        });
    }

    public interface loginResult {
        void result(boolean success);
    }


    /**
     * Reports false when no AuthCodeService is registered, when the auth-code request returns an
     * error code, or when the token comes back empty; it reports true only after the token is
     * saved.
     */
    public static void loginOneCodeByAuthCode(loginResult callback) {
        AuthCodeService authCodeService = ObjectionModule.getInstance(AuthCodeService.class);
        if (authCodeService != null) {
            authCodeService.requestAuthCodeWithOssType("system", new AuthCodeService.requestAuthCode() {
                @Override
                public void callBack(JSONObject jsonObject, String errorCode) {
                    if (errorCode != null) {
                        callback.result(false);
                        return;
                    }
                    // Keeps the value of the last key iterated; with a single-key response that is
                    // its only value, and an empty object leaves the initial value in place.
                    Set<String> keyList = jsonObject.keySet();
                    String value = "";
                    for (String key : keyList) {
                        value = jsonObject.getString(key);
                    }
                    GetInfoByAuthCodeReq getInfoByAuthCodeReq = new GetInfoByAuthCodeReq();
                    getInfoByAuthCodeReq.authCode = value;
                    new User().getOneCodeToken(getInfoByAuthCodeReq, new User.getToken() {
                        @Override
                        public void token(String token) {
                            if (!token.isEmpty()) {
                                // The token goes into the tokenSave preferences under
                                // oneCodeToken; commit writes synchronously, so the token is
                                // persisted before callback.result(true) runs.
                                APSharedPreferences preference = SharedPreferencesManager.getInstance(Utils.getContext(), "tokenSave");
                                preference.putString("oneCodeToken", token);
                                preference.commit();
                                callback.result(true);
                            } else {
                                callback.result(false);
                            }
                        }
                    });
                }
            });
        } else {
            callback.result(false);
        }
    }


    /**
     * With fresh set to true, or with no cached naturalPerson JSON, this defers to the
     * asynchronous getUserInfo; otherwise it builds the result from the cache and calls back
     * synchronously before returning.
     */
    public static void getUserMasterPhone(boolean fresh, getUserInfo callback) {
        if (fresh) {
            getUserInfo(callback);
        } else {
            String userinfoStr = ApSharePreferenceManager.getUserInfo();
            if (userinfoStr.isEmpty()) {
                getUserInfo(callback);
            }else {
                // Mirrors the mapping in getUserInfo; change both together so that cached and
                // fresh results match.
                com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfo userInfo = com.alibaba.fastjson.JSON.parseObject(userinfoStr, com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfo.class);

                UserInfoInner userInfoInner = new UserInfoInner();
                userInfoInner.phone = getMasterPhoneInner(userInfo);
                userInfoInner.name = userInfo.name;
                userInfoInner.realnameLevel = userInfo.realnameLevel;
                userInfoInner.gender = userInfo.gender;

                // Same first-certificate rule as in getUserInfo.
                if (userInfo.certInfos != null && !userInfo.certInfos.isEmpty() && userInfo.certInfos.get(0) != null) {
                    userInfoInner.certNo = userInfo.certInfos.get(0).certNo;
                }
                callback.success(userInfoInner);
            }
        }
    }

    /**
     * Returns the phone of the first contact flagged master; if no contact is flagged, the first
     * contact's phone; with a null or empty list, the initial empty string. For example, [A
     * unflagged, B master, C master] gives B's phone, and [A, B] both unflagged gives A's.
     */
    private static String getMasterPhoneInner(com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfo userInfo) {
        String phone = "";
        if (userInfo.contactInfos != null && userInfo.contactInfos.size() > 0) {
            phone = userInfo.contactInfos.get(0).phone;
            //获取到主手机号
            for (int j = 0; j < userInfo.contactInfos.size(); j++) {
                if (userInfo.contactInfos.get(j).master) {
                    return userInfo.contactInfos.get(j).phone;
                }
            }
        }
        return phone;
    }

    /**
     * Flattened view handed to callers; the empty instance used on failure or for enterprise
     * accounts has null strings and a realnameLevel of 0.
     */
    public static class UserInfoInner {

        public String name;
        public String phone;
        public String gender;
        public String certNo;
        public int realnameLevel;

    }

}
