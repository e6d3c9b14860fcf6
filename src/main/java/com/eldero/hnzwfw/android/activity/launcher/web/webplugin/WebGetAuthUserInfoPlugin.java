/*
 * Returns the cached login user info to the page with a token added. The token comes from the
 * "tokenSave" preferences: the personal token and expireDate when isLogin is true, otherwise
 * legalToken. The token is also copied into a nested "extend" object. Without user info an empty
 * JSON object is returned.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

public class WebGetAuthUserInfoPlugin extends WebSimplePlugin {
    public static final String h5Even = "getAuthUserInfo";
    @Override
    public void handleEvent(Activity context, String params, CallBackFunction callBack) {
        APSharedPreferences aShares = SharedPreferencesManager.getInstance(context,"tokenSave");
        JSONObject userInfo = loginManager.getUserInfo();
        if (userInfo != null) {
            // When isLogin is false no expireDate is added. Missing preference keys give empty
            // strings rather than null.
            if (ObjectionModule.getInstance(UserLogInService.class).isLogin()){
                userInfo.put("token",aShares.getString("token",""));
                userInfo.put("expireDate",aShares.getString("expireDate",""));
            }else{
                userInfo.put("token",aShares.getString("legalToken",""));
            }
            // extend carries only the token copy chosen above.
            JSONObject innerUserInfo = new JSONObject();
            innerUserInfo.put("token",userInfo.getString("token"));
            userInfo.put("extend",innerUserInfo);
            callBack.onCallBack(JSON.toJSON(userInfo).toString(),false);
        } else {
            // Serializes to "{}".
            callBack.onCallBack(new JSONObject().toString(),false);
        }
    }
}
