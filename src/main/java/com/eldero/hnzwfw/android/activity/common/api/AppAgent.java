/*
 * Process-wide holder of session state: the user body, session id, login type, city and other
 * settings live in one lazily created instance. getInstance must run before getSharedPreferences,
 * because it stores the static context that method uses, and every call replaces that context.
 * Login status is derived only from whether a user body is set. getSharedPreferences caches one
 * SharedPreferences per slash-stripped name, preferring SecuredPreferenceStore on API 23 and up.
 */
package com.eldero.hnzwfw.android.activity.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.galteno.baselib.Log.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.model.LoginResponseBody;
import com.eldero.hnzwfw.android.activity.common.api.secure.DefaultRecoveryHandler;
import com.eldero.hnzwfw.android.activity.common.api.secure.SecuredPreferenceStore;

import java.security.PrivateKey;
import java.util.HashMap;

/**
 * 统一session管理类
 */
public class AppAgent {

    /**
     * seesionId
     */
    private String sessionId = "";
    private String sha1 = "";
    private boolean isGoBackMy = false;

    /**
     * 当前用户的详细信息
     */
    private LoginResponseBody curUserInfo;

    /**
     * Static and overwritten on each getInstance call, so it holds the most recently passed
     * Context; getSharedPreferences reads it.
     */
    protected static Context context;

    public String getEloanSwitch() {
        return eloanSwitch;
    }

    public void setEloanSwitch(String eloanSwitch) {
        this.eloanSwitch = eloanSwitch;
    }

    private String eloanSwitch;

    public String getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(String organizeId) {
        this.organizeId = organizeId;
    }

    /**
     * Defaults to 000000 until setOrganizeId is called, so unlike cityCode and productCode it does
     * not start as null.
     */
    private String organizeId = "000000";

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    private String productCode;

    public HashMap<String, Integer> getHeadImg() {
        return headImg;
    }

    public void setHeadImg(HashMap<String, Integer> headImg) {
        this.headImg = headImg;
    }

    /**
     * Starts as an empty map rather than null; setHeadImg replaces the whole map.
     */
    private HashMap<String, Integer> headImg = new HashMap<>();
    private boolean isVerify = false;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    private String cityCode;

    public void setHashSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getHashSh1a() {
        return sha1;
    }


    public WindowManager windowManager;



    private static final String TAG = "AppAgent";
    private static AppAgent sInstance;
    private String limit;

    /**
     * Creates the single instance on the first call; later calls return that same instance but
     * still replace the static context, even with null.
     */
    public static AppAgent getInstance(Context context) {
        AppAgent.context = context;
        if (sInstance == null) {
            sInstance = new AppAgent();
        }
        return sInstance;
    }




    /**
     * 退出登录清楚缓存
     */
   public void clearFingerPrintAndGesture(){

       // Requires a logged-in user, because a null getCurUserInfo would make the mobileNo read
       // throw. Flags are keyed per mobile number, so mobileNo 123 sets openFinger123 and
       // openGesture123 to false in the setting preferences, leaving other users' flags untouched.
       // The flags are overwritten with false, not removed.
       SharedPreferences sharedPreferences = getSharedPreferences("setting");
        LoginResponseBody userInfo = getCurUserInfo();
        String mobileNo = userInfo.mobileNo;
        //清除指纹
       sharedPreferences.edit().putBoolean("openFinger" + mobileNo, false).apply();
       //清除手势
       sharedPreferences.edit().putBoolean("openGesture" + mobileNo, false).apply();
   }


    /**
     * 保存用户信息
     *
     * @param userInfo
     */

    public void setUserInfo(LoginResponseBody userInfo) {
        curUserInfo = userInfo;
    }


    public LoginResponseBody getCurUserInfo() {
        return curUserInfo;
    }


    /**
     * 判断用户是否已经登录
     *
     * @return boolean 已经登录 true， 未登录 false
     */
    public boolean isLogin() {
        // Login state is exactly a non-null curUserInfo, so setUserInfo(null) makes this return
        // false.
        return curUserInfo != null;
    }

    public boolean isGoBackMy(){
        return isGoBackMy;
    }

    public void setIsGoBackMy(boolean isGoBackMy){
        this.isGoBackMy=isGoBackMy;
    }
    /**
     * 获取设备sessionid
     *
     * @return
     */

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * 登录方式
     */
    private String loginType;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Its default-charset bytes are the fourth argument to each SecuredPreferenceStore built
     * below.
     */
    private static final String SHAREDPREFERENCE_KEY = "com.galteno.onecode";
    /**
     * Cache keyed by the slash-stripped file name; it is created on first use and never cleared
     * here, so each name yields the same instance for the life of this object.
     */
    private HashMap<String, SharedPreferences> securePreferencesMap;
    private PrivateKey privateKey;

    /**
     * Returns a cached SharedPreferences for the given name; on API 23+ it is backed by
     * SecuredPreferenceStore, otherwise (or on failure) by plain SharedPreferences.
     *
     * @param sharePreName 设置文件名
     * @return 设置 SharedPreference
     */
    public SharedPreferences getSharedPreferences(String sharePreName) {
        // A null or empty name returns null, so callers must check the result before use.
        if (TextUtils.isEmpty(sharePreName)) {
            return null;
        }
        // Slashes are removed because Android preference names may not contain path separators; as
        // a result, a/b and ab map to the same file and cache entry.
        String filename = sharePreName.replace("/", "");
        if (securePreferencesMap == null) {
            securePreferencesMap = new HashMap<>();
        }
        SharedPreferences secureSharePreferences = securePreferencesMap
                .get(filename);
            if (secureSharePreferences == null) {
                // Timing covers only cache misses; cache hits return without logging.
                long startTime = System.currentTimeMillis();
                // Any Throwable while building the store is logged and leaves the reference null,
                // which triggers the plain private fallback below.
                try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecuredPreferenceStore preferenceStore = new SecuredPreferenceStore(context, filename,
                        "sp", SHAREDPREFERENCE_KEY.getBytes());
                preferenceStore.setRecoveryHandler(new DefaultRecoveryHandler());
                secureSharePreferences = preferenceStore;
            } else {
                secureSharePreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
                }
                } catch (Throwable tr) {
            LoggerFactory.getTraceLogger().error(TAG, tr);
        }
        if (secureSharePreferences == null) {
            // Private mode, so the file is readable only by this app.
            secureSharePreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            }
        // The stored instance is reused on later calls, so the API-level choice and any fallback
        // stay fixed per name for this object.
        if (!securePreferencesMap.containsKey(filename)) {
            securePreferencesMap.put(filename, secureSharePreferences);
            }
        long endTime = System.currentTimeMillis();
        LoggerFactory.getTraceLogger().debug(TAG, "getSecurePreferences name:" + filename
                + " cost duration:" + (endTime - startTime));
    }
        return secureSharePreferences;

    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setIsVerify(boolean verify) {
        isVerify = verify;
    }
}
