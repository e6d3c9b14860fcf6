/*
 * Saves and reads app state as key/value pairs in named stores that
 * SharedPreferencesManager.getInstance returns for a context from Utils.getContext(). This state
 * covers login flags, tokens, user and role records, lock and gesture settings, privacy consent,
 * cached home-page data and region choices. The class keeps no state of its own: every method
 * looks up its store by name on each call, so one store can hold several related keys. For
 * example, userInfoSave holds user info, role secrets, legal-entity data and last-login records.
 * Each setter writes one key, or up to three in setAddress, and then calls commit() or apply();
 * each getter returns a fixed default when its key is absent. Two spots work differently: the
 * unlock time lives in the static BaseConfig.LAST_UNLOCKTIME field rather than a store, and the
 * address getters parse stored JSON into Sites objects with fastjson.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;

/**
 * 记录数据工具类
 */

public class ApSharePreferenceManager {

    /**
     * Store name for the three address levels. The address getters declare a local String with
     * this same name, which hides the constant only after the store has already been fetched.
     */
    private static final String site = "site";

    /**
     * Store name shared by the ordinary and legal-entity login flags. They sit under separate
     * keys, so one can be true while the other is false.
     */
    private static final String loginStatus = "loginStatus";

    public static void setLogin(boolean isLogin) {
        // A new store handle is obtained on every call, and nothing is cached in this class. Every
        // read and write therefore reaches SharedPreferencesManager, and every call depends on
        // Utils.getContext() being ready.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), loginStatus);
        apSharedPreferences.putBoolean("isLogin", isLogin);
        apSharedPreferences.commit();
    }

    /**
     * Returns false until setLogin(true) has been written, which includes a fresh install where
     * the key has never existed.
     */
    public static boolean isLogin() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), loginStatus);
        return apSharedPreferences.getBoolean("isLogin", false);
    }

    /**
     * Writes the same store as setLogin but under key "isLegalLogin", so the two login modes are
     * tracked independently and changing one never resets the other.
     */
    public static void setLegalLogin(boolean isLogin) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), loginStatus);
        apSharedPreferences.putBoolean("isLegalLogin", isLogin);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false when the legal login flag has never been written.
     */
    public static boolean isLegalLogin() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), loginStatus);
        return apSharedPreferences.getBoolean("isLegalLogin", false);
    }

    /***
     * 用户token
     */
    private static final String tokenSave = "tokenSave";

    /**
     * Stores the user token in the tokenSave store. The getter's default is an empty string, so a
     * token written as "" cannot be told apart from one never written.
     */
    public static void setUserToken(String token) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), tokenSave);
        apSharedPreferences.putString("token", token);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no token has been stored; callers testing for a login token should treat the
     * empty string as absent.
     */
    public static String getUserToken() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), tokenSave);
        return apSharedPreferences.getString("token", "");
    }


    /**
     * The legal token sits in the same tokenSave store as the user token, under its own key
     * "legalToken". Writing one never overwrites the other.
     */
    public static void setLegalToken(String token) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), tokenSave);
        apSharedPreferences.putString("legalToken", token);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no legal token has been stored.
     */
    public static String getLegalToken() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), tokenSave);
        return apSharedPreferences.getString("legalToken", "");
    }

    /***
     * 用户信息
     */
    private static final String userInfoSave = "userInfoSave";

    /**
     * Saves the user info string exactly as given, with no parsing or checking here, so its format
     * is up to the caller and to whoever reads it back.
     */
    public static void setUserInfo(String userInfo) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("userInfo", userInfo);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when nothing was saved; callers that parse the result must handle the empty case.
     */
    public static String getUserInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("userInfo", "");
    }

    /**
     * 云信AccID
     */
    public static void setUserAccID(String accId) {
        // The accId shares the userInfoSave store with the user info but uses its own key, so
        // updating the user info leaves it in place.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("accId", accId);
        apSharedPreferences.commit();
    }

    public static String getUserAccId() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("accId", "");
    }

    /**
     * 移动门户针对当前角色的信息
     *
     * @param message 返回 token和 userId等信息
     */
    public static void setUserSecretInfo(String message) {
        // Stored verbatim under "userSecretInfo". The javadoc says it carries the token and
        // userId, but this class never parses the string, so any structure is decoded elsewhere.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("userSecretInfo", message);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no secret info has been saved.
     */
    public static String getUserSecretInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("userSecretInfo", "");
    }

    /**
     * Legal-entity info is kept in userInfoSave next to the personal user info, under key
     * "legalInfo".
     */
    public static void setLegalInfo(String info) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("legalInfo", info);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no legal info exists.
     */
    public static String getLegalInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("legalInfo", "");
    }

    /**
     * Writes its argument, named token, under key "legalId"; getLegalId reads the same key.
     */
    public static void setLegalID(String token) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("legalId", token);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no legal id has been stored.
     */
    public static String getLegalId() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("legalId", "");
    }

    /**
     * Holds a user error message under "userErrInfo" in userInfoSave; getUserErrorInfo reads the
     * same key back.
     */
    public static void setUserErrorInfo(String message) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("userErrInfo", message);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no error message is stored.
     */
    public static String getUserErrorInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("userErrInfo", "");
    }

    /**
     * Appointment data is stored as one opaque string under "appointmentInfo".
     */
    public static void setAppointmentInfo(String appointmentInfo) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("appointmentInfo", appointmentInfo);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no appointment data exists.
     */
    public static String getAppointmentInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("appointmentInfo", "");
    }

    /**
     * Agent info is another opaque string in userInfoSave, under "agentInfo".
     */
    public static void setAgentInfo(String message) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("agentInfo", message);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no agent info is stored.
     */
    public static String getAgentInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("agentInfo", "");
    }

    /***
     * 缓存的消息数量
     */
    private static final String messageUnread = "messageUnread";

    /**
     * This setter calls apply() where most setters here call commit(); putGestureNum is the only
     * other one that does so.
     */
    public static void setMessageUnreadCount(int count) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), messageUnread);
        apSharedPreferences.putInt("count", count);
        apSharedPreferences.apply();
    }

    /**
     * Returns 0 when no count has been cached.
     */
    public static int getMessageUnreadCount() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), messageUnread);
        return apSharedPreferences.getInt("count", 0);
    }

    /***
     * 当前用户角色信息
     */
    private static final String Login_Role = "Login_Role";

    /**
     * The role goes into its own Login_Role store under key "role".
     */
    public static void setLoginRole(String role) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), Login_Role);
        apSharedPreferences.putString("role", role);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no role has been recorded.
     */
    public static String getLoginRole() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), Login_Role);
        return apSharedPreferences.getString("role", "");
    }

    /***
     * 代帮办角色信息
     */
    private static final String AGENT_Role = "AGENT_Role";

    /**
     * The agent role id has its own AGENT_Role store, separate from the login role.
     */
    public static void setAgentRoleId(String id) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), AGENT_Role);
        apSharedPreferences.putString("agent_id", id);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no agent role id is set.
     */
    public static String getAgentRoleId() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), AGENT_Role);
        return apSharedPreferences.getString("agent_id", "");
    }

    /**
     * 是否免密
     */
    private static final String unlockStatus = "unlockStatus";

    /**
     * The flag is saved under key "setDontUnlock" in the unlockStatus store; isDontUnlock reads
     * the same key.
     */
    public static void setDontUnlock(boolean isShow) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), unlockStatus);
        apSharedPreferences.putBoolean("setDontUnlock", isShow);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false, so the skip-unlock setting is off until it is written.
     */
    public static boolean isDontUnlock() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), unlockStatus);
        return apSharedPreferences.getBoolean("setDontUnlock", false);
    }

    /**
     * Reads BaseConfig.LAST_UNLOCKTIME, which setUnlockTime assigns. This value is held in that
     * static field and is never written to a preference store by this class.
     */
    public static Long getUnlockTime() {
        return BaseConfig.LAST_UNLOCKTIME;
    }

    /**
     * Returns 10 when no frequency has been saved. The store name comes from the frequency
     * constant declared further down, which Java allows because the reference is inside a method
     * body.
     */
    public static int getUnlockFrequency() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), frequency);
        return apSharedPreferences.getInt("unlockFrequency", 10);
    }

    /**
     * Writes under key "unlockFrequency" in the frequency store, the same key the getter reads
     * with its default of 10.
     */
    public static void setUnlockFrequency(int unlockFrequency) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), frequency);
        apSharedPreferences.putInt("unlockFrequency", unlockFrequency);
        apSharedPreferences.commit();
    }

    /**
     * 解锁频率
     */
    private static final String frequency = "frequency";

    /**
     * 判断用户第一次安装App
     */
    private static final String firstInApp = "firstInApp";

    /**
     * The key string "isFirtInApp" must match the one in isFirstInApp exactly; changing it in only
     * one place would make the saved flag unreadable.
     */
    public static void setFirstInApp(boolean isFirtInApp) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), firstInApp);
        apSharedPreferences.putBoolean("isFirtInApp", isFirtInApp);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false, so this reads false until setFirstInApp(true) has been written.
     */
    public static boolean isFirstInApp() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), firstInApp);
        return apSharedPreferences.getBoolean("isFirtInApp", false);
    }

    /***
     * 热门服务项目数据缓存
     */
    private static final String HotItem = "HotItem";

    /**
     * Hot-item data is cached as a string under "items_v2" in the HotItem store.
     */
    public static void setHotItemInfoV2(String info) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), HotItem);
        apSharedPreferences.putString("items_v2", info);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when the hot-item cache is empty or has never been filled.
     */
    public static String getHotItemInfoV2() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), HotItem);
        return apSharedPreferences.getString("items_v2", "");
    }

    /***
     * 首页搜索热词缓存
     */
    private static final String app_search_hot = "app_search_hot";

    /**
     * The first search-hot cache lives under "hot". The V2 cache and the timestamp share the same
     * app_search_hot store under other keys.
     */
    public static void setSearchHotInfo(String hot) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_search_hot);
        apSharedPreferences.putString("hot", hot);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no search-hot words are cached.
     */
    public static String getSearchHotInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_search_hot);
        return apSharedPreferences.getString("hot", "");
    }

    /**
     * The V2 search-hot cache uses key "hotV2", so the two formats can be stored side by side
     * without clashing.
     */
    public static void setSearchHotInfoV2(String hot) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_search_hot);
        apSharedPreferences.putString("hotV2", hot);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when the V2 cache has not been written.
     */
    public static String getSearchHotInfoV2() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_search_hot);
        return apSharedPreferences.getString("hotV2", "");
    }

    /**
     * 设置搜索热点词条时间戳
     */
    public static void setSearchHotInfoTimeStamp(long timeStamp) {
        // Saved as a long under "timeStamp" in the same store as both search-hot caches.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_search_hot);
        apSharedPreferences.putLong("timeStamp", timeStamp);
        apSharedPreferences.commit();
    }

    /**
     * 获取搜索热点词条时间戳
     */
    public static long getSearchHotInfoTimeStamp() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_search_hot);
        // Returns 0 when never written. A caller that subtracts this from
        // System.currentTimeMillis() therefore gets the full epoch offset and sees the cache as
        // very old.
        return apSharedPreferences.getLong("timeStamp", 0);
    }

    /***
     * 当前App设置
     */
    private static final String App_Status = "App_Status";

    /**
     * The flag is written under "enable" in the App_Status store.
     */
    public static void setAppEnableStatus(Boolean enable) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), App_Status);
        apSharedPreferences.putBoolean("enable", enable);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false when the app status has not been recorded.
     */
    public static boolean getAppEnableStatus() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), App_Status);
        return apSharedPreferences.getBoolean("enable", false);
    }

    /**
     * 用户取消隐私协议同意标识(Android)
     */
    private static final String userPrivacy = "userPrivacy";

    /**
     * Holds the older boolean consent flag. getPrivacyStateNew reads it once when moving the
     * record to the integer "state" key.
     */
    public static void setPrivacyState(boolean isPrivacy) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userPrivacy);
        apSharedPreferences.putBoolean("userPrivacyState", isPrivacy);
        apSharedPreferences.commit();
    }

    /**
     * Returns false when no consent flag is stored.
     */
    public static boolean getPrivacyState() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userPrivacy);
        return apSharedPreferences.getBoolean("userPrivacyState", false);
    }

    /**
     * Sets the flag that tells getPrivacyStateNew to rebuild "state" from the boolean consent flag
     * on its next call.
     */
    public static void setPrivacyShowState(boolean isShow) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userPrivacy);
        apSharedPreferences.putBoolean("userPrivacyShowState", isShow);
        apSharedPreferences.commit();
    }

    /**
     * Returns false when never written, which makes getPrivacyStateNew skip the migration branch.
     */
    public static boolean getPrivacyShowState() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userPrivacy);
        return apSharedPreferences.getBoolean("userPrivacyShowState", false);
    }

    /**
     * Turns the boolean pair into one ordinal under "state". For example, with show-state true and
     * consent true, it clears show-state, writes privacyStatusAgree.ordinal() and returns that
     * value; the next call finds show-state false and just reads "state". When nothing was ever
     * written, it returns privacyStatusNone.ordinal().
     */
    public static int getPrivacyStateNew() {
        if (getPrivacyShowState()) {
            // Show-state is cleared before anything else, so the migration branch runs only once
            // per true value of that flag; later calls read "state" directly.
            setPrivacyShowState(false);
            boolean agree = getPrivacyState();
            if (agree) {
                // The value is saved as an enum ordinal, so reordering the constants of
                // PrivacyService.privacyStatus would change the meaning of numbers already stored.
                setPrivacyStateNew(PrivacyService.privacyStatus.privacyStatusAgree.ordinal());
                return PrivacyService.privacyStatus.privacyStatusAgree.ordinal();
            } else {
                setPrivacyStateNew(PrivacyService.privacyStatus.privacyStatusRefuse.ordinal());
                return PrivacyService.privacyStatus.privacyStatusRefuse.ordinal();
            }
        } else {
            APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userPrivacy);
            // Falls back to privacyStatusNone.ordinal() when "state" has never been written.
            return apSharedPreferences.getInt("state", PrivacyService.privacyStatus.privacyStatusNone.ordinal());
        }
    }

    /**
     * Any int is accepted without checking that it matches a privacyStatus ordinal.
     */
    public static void setPrivacyStateNew(int state) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userPrivacy);
        apSharedPreferences.putInt("state", state);
        apSharedPreferences.commit();
    }

    /***
     *
     * 未设置交易密码
     */
    private static final String SetPwd = "SetPwd";

    /**
     * The flag goes under "needSetPwd" in the SetPwd store; its message sits beside it under
     * "needSetPwdMsg".
     */
    public static void setNeedSetPwd(boolean isNeed) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), SetPwd);
        apSharedPreferences.putBoolean("needSetPwd", isNeed);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false when the flag was never set.
     */
    public static boolean isNeedSetPwd() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), SetPwd);
        return apSharedPreferences.getBoolean("needSetPwd", false);
    }

    /**
     * The message is stored independently of the flag, so writing one leaves the other unchanged.
     */
    public static void setNeedSetPwdMsg(String message) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), SetPwd);
        apSharedPreferences.putString("needSetPwdMsg", message);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no message is stored.
     */
    public static String getNeedSetPwdMsg() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), SetPwd);
        return apSharedPreferences.getString("needSetPwdMsg", "");
    }

    /***
     * 请求权限时间
     */
    private static final String requestPermission = "requestPermission";

    /**
     * The time is saved under "requestMainPermissionTime". The one-code time has its own key in
     * the same store.
     */
    public static void setMainLastRequestPermissionTime(Long time) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), requestPermission);
        apSharedPreferences.putLong("requestMainPermissionTime", time);
        apSharedPreferences.commit();
    }

    /**
     * Returns -1 when never written, which differs from the 0 default used for the search
     * timestamp.
     */
    public static Long getMainLastRequestPermissionTime() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), requestPermission);
        return apSharedPreferences.getLong("requestMainPermissionTime", -1);
    }

    /**
     * Stored under "requestOneCodePermissionTime", so the two request times are tracked
     * separately.
     */
    public static void setOneCodeLastRequestPermissionTime(Long time) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), requestPermission);
        apSharedPreferences.putLong("requestOneCodePermissionTime", time);
        apSharedPreferences.commit();
    }

    /**
     * Returns -1 when no request time has been recorded.
     */
    public static Long getOneCodeLastRequestPermissionTime() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), requestPermission);
        return apSharedPreferences.getLong("requestOneCodePermissionTime", -1);
    }

    /***
     * 密文存储缓存
     */
    private static final String aidl = "aidl";

    /**
     * Its argument, named phone, is written under key "aidlgetAuthCode" in the aidl store.
     */
    public static void setAIDL(String phone) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), aidl);
        apSharedPreferences.putString("aidlgetAuthCode", phone);
        apSharedPreferences.commit();
    }

    /**
     * The default here is "0" rather than "", unlike the other string getters, so a check for
     * emptiness will not catch the unset case.
     */
    public static String getAIDL() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), aidl);
        return apSharedPreferences.getString("aidlgetAuthCode", "0");
    }

    /***
     * 指纹密码缓存
     */
    private static final String fingerPrint = "fingerPrint";

    /**
     * Records the fingerprint setting under "isFingerPrintSet".
     */
    public static void openFingerPrint(boolean isOpen) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), fingerPrint);
        apSharedPreferences.putBoolean("isFingerPrintSet", isOpen);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false until a fingerprint setting has been saved.
     */
    public static boolean isOpenFingerPrint() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), fingerPrint);
        return apSharedPreferences.getBoolean("isFingerPrintSet", false);
    }

    /***
     * 手势密码缓存
     */
    private static final String gesture = "gesture";

    /**
     * Marks whether a gesture has been set up. Whether it is currently locked is a separate key,
     * "isGestureLock", in the same store.
     */
    public static void hasSetGesture(boolean isOpen) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        apSharedPreferences.putBoolean("isGestureSet", isOpen);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false when no gesture has been set.
     */
    public static boolean isSetGesture() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        return apSharedPreferences.getBoolean("isGestureSet", false);
    }

    /**
     * Writes "isGestureLock" alone and does not affect "isGestureSet".
     */
    public static void gestureLock(boolean isOpen) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        apSharedPreferences.putBoolean("isGestureLock", isOpen);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false when the lock flag has never been written.
     */
    public static boolean isGestureLock() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        return apSharedPreferences.getBoolean("isGestureLock", false);
    }

    /**
     * Stores the gesture string as given under "gesturePwd" in the gesture store.
     */
    public static void gestureSave(String pwd) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        apSharedPreferences.putString("gesturePwd", pwd);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no gesture is saved, so an empty result means nothing is stored.
     */
    public static String getGesturePwd() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        return apSharedPreferences.getString("gesturePwd", "");
    }

    /**
     * Returns 0 when no count has been written.
     */
    public static int getGestureNum() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        return apSharedPreferences.getInt("gestureNum", 0);
    }

    /**
     * Uses apply() where most setters here use commit(); the count shares the gesture store with
     * the other gesture keys.
     */
    public static void putGestureNum(int gestureNum) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        apSharedPreferences.putInt("gestureNum", gestureNum);
        apSharedPreferences.apply();
    }

    /**
     * Stored as an int under "gestureErrorTime" in the gesture store.
     */
    public static void putGestureErrorTime(int time) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), gesture);
        apSharedPreferences.putInt("gestureErrorTime", time);
        apSharedPreferences.commit();
    }

    private static final String secureStatus = "secureStatus";

    /**
     * Writes the flag under key "status" in the secureStatus store.
     */
    public static void setSecureStatus(boolean open) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), secureStatus);
        apSharedPreferences.putBoolean("status", open);
        apSharedPreferences.commit();
    }

    /**
     * Defaults to false when no secure status has been stored.
     */
    public static boolean isSecureStatus() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), secureStatus);
        return apSharedPreferences.getBoolean("status", false);
    }

    /*****************************************
     *                           address                               *
     ***************************************/
    public static void setAddress(String level1, String level2, String level3) {
        // A level is written only when it is non-null and non-empty, so null or "" keeps the old
        // value instead of clearing it. For example, setAddress(a, null, "") updates only level1,
        // and one commit covers whatever was written.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), site);
        if (level1 != null && !level1.isEmpty()) {
            apSharedPreferences.putString("level1", level1);
        }
        if (level2 != null && !level2.isEmpty()) {
            apSharedPreferences.putString("level2", level2);
        }
        if (level3 != null && !level3.isEmpty()) {
            apSharedPreferences.putString("level3", level3);
        }
        apSharedPreferences.commit();
    }

    /**
     * Unlike setAddress, this writes without any check, so passing "" replaces the stored level,
     * and getAddressLevel1 will then return null.
     */
    public static void setAddressLevel1(String json) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), site);
        apSharedPreferences.putString("level1", json);
        apSharedPreferences.commit();
    }

    /**
     * Returns null when the key is missing or holds an empty string; otherwise it parses the
     * stored JSON into a Sites object with fastjson.
     */
    public static Sites getAddressLevel1() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), site);
        Sites sites = null;
        // This local String hides the class constant of the same name; the store above was already
        // looked up with the constant.
        String site = apSharedPreferences.getString("level1", null);
        if (site != null && !site.isEmpty()) {
            sites = JSON.parseObject(site, Sites.class);
        }
        return sites;
    }

    public static void setAddressLevel2(String json) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), site);
        apSharedPreferences.putString("level2", json);
        apSharedPreferences.commit();
    }

    /**
     * Same flow as getAddressLevel1, applied to key "level2".
     */
    public static Sites getAddressLevel2() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), site);
        Sites sites = null;
        String site = apSharedPreferences.getString("level2", null);
        if (site != null && !site.isEmpty()) {
            sites = JSON.parseObject(site, Sites.class);
        }
        return sites;
    }

    /**
     * Writes unconditionally, so an empty string clears level3 as far as getAddressLevel3 is
     * concerned.
     */
    public static void setAddressLevel3(String json) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), site);
        apSharedPreferences.putString("level3", json);
        apSharedPreferences.commit();
    }

    /**
     * Same flow as getAddressLevel1, applied to key "level3".
     */
    public static Sites getAddressLevel3() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), site);
        Sites sites = null;
        String site = apSharedPreferences.getString("level3", null);
        if (site != null && !site.isEmpty()) {
            sites = JSON.parseObject(site, Sites.class);
        }
        return sites;
    }

    /**
     * Records the current epoch milliseconds in the static BaseConfig field that getUnlockTime
     * returns.
     */
    public static void setUnlockTime() {
        BaseConfig.LAST_UNLOCKTIME = System.currentTimeMillis();
    }

    /**
     * The key is phone + "_recommend", so each phone number gets its own flag. The default is
     * true, so a number never seen reads as enabled, and a null phone builds the key
     * "null_recommend".
     */
    public static boolean getRecommendStatusReview(String phone) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "Recommend_status");
        return apSharedPreferences.getBoolean(phone + "_recommend", true);
    }

    /**
     * Must build the key exactly as getRecommendStatusReview does, or the two would read and write
     * different entries.
     */
    public static void setRecommendStatusReview(String phone, Boolean enable) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "Recommend_status");
        apSharedPreferences.putBoolean(phone + "_recommend", enable);
        apSharedPreferences.commit();
    }

    /**
     * 设置注册信息
     */
    public static void setRegisterSuccess(String info) {
        // Registration info is kept as one string in its own "app_registerSuccess" store.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "app_registerSuccess");
        apSharedPreferences.putString("register_info", info);
        apSharedPreferences.commit();
    }

    /**
     * 获取注册信息
     */
    public static String getRegisterSuccess() {
        // Returns "" when no registration info has been saved.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "app_registerSuccess");
        return apSharedPreferences.getString("register_info", "");
    }

    /**
     * 记录最后登录用户信息
     */
    public static void setLastLoginUserId(String userId) {
        // The last login user id is in userInfoSave, so it sits beside the current user's info
        // under its own key.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("lastLoginUserId", userId);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no earlier login has been recorded.
     */
    public static String getLastLoginUserId() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("lastLoginUserId", "");
    }

    /**
     * 移动门户人脸验证token
     */
    public static void setRoleSecretInfo(String roleSecretInfo) {
        // The face-verification token goes under "roleSecretInfo", separate from "userSecretInfo".
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("roleSecretInfo", roleSecretInfo);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no role secret info exists.
     */
    public static String getRoleSecretInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("roleSecretInfo", "");
    }

    /**
     * 记录最后登录用户信息（人脸相关）
     */
    public static void setLastLoginUserFaceInfo(String infoJson) {
        // The face-related JSON is stored under key "roleFaceSecretInfo", not under a name that
        // matches the method.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        apSharedPreferences.putString("roleFaceSecretInfo", infoJson);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no face info has been recorded.
     */
    public static String getLastLoginUserFaceInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userInfoSave);
        return apSharedPreferences.getString("roleFaceSecretInfo", "");
    }

    /****************************************
     *               All City Data        *
     ****************************************/
    private static final String cityChoose = "app_city";

    /**
     * The full city list is cached as one string in the app_city store.
     */
    public static void setAllCity(String all_city) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), cityChoose);
        apSharedPreferences.putString("all_city", all_city);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when the city cache has not been filled.
     */
    public static String getAllCity() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), cityChoose);
        return apSharedPreferences.getString("all_city", "");
    }

    /****************************************
     *               Last FlagShip Data        *
     ****************************************/
    private static final String flag_ship = "app_flag_ship";

    /**
     * The full flagship list and the last chosen flagship share the app_flag_ship store under
     * different keys.
     */
    public static void setAllFlagShip(String all_flag_ship) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), flag_ship);
        apSharedPreferences.putString("all_flag_ship", all_flag_ship);
        apSharedPreferences.commit();
    }


    /**
     * Returns "" when no flagship list is cached.
     */
    public static String getAllFlagShip() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), flag_ship);
        return apSharedPreferences.getString("all_flag_ship", "");
    }

    /**
     * Saving the last flagship does not change the cached full list.
     */
    public static void setLastFlagShip(String last_flag_ship) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), flag_ship);
        apSharedPreferences.putString("last_flag_ship", last_flag_ship);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" when no flagship has been chosen.
     */
    public static String getLastFlagShip() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), flag_ship);
        return apSharedPreferences.getString("last_flag_ship", "");
    }

    /****************************************
     *               Last Set HomePage Tabs Data        *
     ****************************************/
    private static final String app_tabs = "app_tabs";

    /**
     * Home-page tab data is kept as one string under "tabs".
     */
    public static void setAppTabInfo(String tabs) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_tabs);
        apSharedPreferences.putString("tabs", tabs);
        apSharedPreferences.commit();
    }


    /**
     * Returns "" when no tab data has been saved.
     */
    public static String getAppTabInfo() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_tabs);
        return apSharedPreferences.getString("tabs", "");
    }

    /****************************************
     *               Assent Status Data        *
     ****************************************/
    private static final String app_my_assent_intent = "app_my_assent_intent";

    /**
     * The flag is stored under "assent_intent" in its own store.
     */
    public static void setMyAssentIntent(Boolean assent_intent) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_my_assent_intent);
        apSharedPreferences.putBoolean("assent_intent", assent_intent);
        apSharedPreferences.commit();
    }


    /**
     * Defaults to false when never written.
     */
    public static boolean getMyAssentIntent() {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), app_my_assent_intent);
        return apSharedPreferences.getBoolean("assent_intent", false);
    }

    //Save Legal Login Show Tips Status
    public static void setLegalLoginTips(String tips) {
        // The store name and the key are both "app_login_show_tips".
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "app_login_show_tips");
        apSharedPreferences.putString("app_login_show_tips", tips);
        apSharedPreferences.commit();
    }

    public static String getLegalLoginTips() {
        // Returns "" when no tips text is stored.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "app_login_show_tips");
        return apSharedPreferences.getString("app_login_show_tips", "");
    }

    //Save Legal Login First Show Tips Status
    public static void setLegalShowLoginTips(boolean isShow) {
        // The store name starts with the current user id, so each user keeps a separate flag. With
        // no UserLogInService the prefix is empty and the flag falls into setLegalLoginTips's
        // store under a different key; a null userId() gives "nullapp_login_show_tips".
        String userID = "";
        final UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
        if (userService != null) {
            userID = userService.userId();
        }
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userID + "app_login_show_tips");
        apSharedPreferences.putBoolean("app_login_show_tips_status", isShow);
        apSharedPreferences.commit();
    }

    /**
     * Must build the store name the same way as setLegalShowLoginTips, or it would read a
     * different store and get false.
     */
    public static boolean isLegalShowLoginTips() {
        String userID = "";
        final UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
        if (userService != null) {
            userID = userService.userId();
        }
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), userID + "app_login_show_tips");
        return apSharedPreferences.getBoolean("app_login_show_tips_status", false);
    }

    //Record Jinzhengshuqi User Info
    public static void setJzsqUserName(String userID, String userName) {
        // The key is userID + "_app_jzsq_username_", so several users' names can share the
        // app_jzsq store.
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "app_jzsq");
        apSharedPreferences.putString(userID + "_app_jzsq_username_", userName);
        apSharedPreferences.commit();
    }

    /**
     * Returns "" for a user id with no saved name; a null id builds a key that starts with "null".
     */
    public static String getJzsqUserName(String userID) {
        APSharedPreferences apSharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "app_jzsq");
        return apSharedPreferences.getString(userID + "_app_jzsq_username_", "");
    }
}
