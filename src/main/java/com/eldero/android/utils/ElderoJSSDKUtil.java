/*
 * Saves, clears and reads the user's details in the "user_info" store through SPUtils, and splits
 * comma-separated text into a JSONArray.
 */
package com.eldero.android.utils;

import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;

import org.json.JSONArray;

public class ElderoJSSDKUtil {

  public static   void TransmittingUserInfo(String userinfo, int type) {
        SPUtils.init("user_info").putString("userinfo", userinfo);
        SPUtils.init("user_info").putInt("type", type);
    }

   public static void setUserName(String userName){
        SPUtils.init("user_info").putString("username", userName);

    }
    /**
     * Removes userinfo and type but keeps username, so getLoginName still returns the stored name
     * after logout.
     */
    public static void LoginOut() {
        SPUtils.init("user_info").remove("userinfo");
        SPUtils.init("user_info").remove("type");
    }

    /**
     * Falls back to the address from NetworkUtils.getIPAddress whenever no non-empty username has
     * been stored.
     */
    public static String getLoginName(){
        String username = SPUtils.init("user_info").getString("username", "");
        if (StringUtils.isEmpty(username)){
            return NetworkUtils.getIPAddress(true);
        }else {
            return username;
        }
    }
    /**
     * Each piece between commas becomes one string element, with no trimming, so "a, b" gives
     * ["a", " b"]; a null argument throws NullPointerException.
     */
    public static JSONArray jsontojsonarray(String params){
        String[] str = params.split(",");
        JSONArray jsonArray = new JSONArray();
        for (String strid : str) {
            jsonArray.put(strid);
        }
        return jsonArray;
    }
}
