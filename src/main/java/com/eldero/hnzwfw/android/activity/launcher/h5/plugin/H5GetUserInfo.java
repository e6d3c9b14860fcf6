/*
 * Returns the saved login profile to an H5 page on the getAuthUserInfo bridge call, reading only
 * local storage and making no network request. The user JSON comes from the userInfoSave store,
 * and an empty entry gets an empty object in reply. Otherwise the JSON is parsed into
 * UserInfoResponse. When its body has no extend block, one is built from the token and expireDate
 * kept in the tokenSave store. The body is then converted to a JSONObject and sent.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.idcard.detector.util.StringUtil;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

public class H5GetUserInfo extends H5SimplePlugin {
    /**
     * Built by LauncherUtils from the action name; unused in this file.
     */
    public static final String h5Even = LauncherUtils.mergeH5Event("getAuthUserInfo");

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
        super.onInitialize(h5CoreNode);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getAuthUserInfo");
    }


    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        if (action.equals("getAuthUserInfo")) {
            APSharedPreferences usersp = SharedPreferencesManager.getInstance(event.getActivity(), "userInfoSave");
            // Both stores are opened up front, though tokenSave is read only when extend is
            // missing.
            APSharedPreferences tokenSave = SharedPreferencesManager.getInstance(event.getActivity(), "tokenSave");

            //根据shareName 获取存在SP文件里面的数据
            String userjson = usersp.getString("userInfo", "");
            // The default passed to getString makes a never-saved profile fall into this branch,
            // so the page receives {}.
            if (StringUtil.isNullorEmpty(userjson)) {
                context.sendBridgeResult(new JSONObject());
            } else {
                UserInfoResponse loginResponse = JSONObject.parseObject(userjson, UserInfoResponse.class);

                // Profiles saved without extend get one filled from tokenSave, using the stored
                // token and expireDate, or the getString defaults when those keys are absent.
                if (loginResponse.getBody().extend == null) {
                    UserInfoResponse.Extend extend = new UserInfoResponse.Extend();
                    String token = tokenSave.getString("token", "");
                    extend.token = token;
                    String eixpdate = tokenSave.getString("expireDate", "");
                    extend.expireDate = eixpdate;
                    loginResponse.getBody().extend = extend;
                }

                //如果解析结果为空
                if (loginResponse == null) {
                    context.sendBridgeResult(new JSONObject());
                } else {
                    //调用json的toJSON方法将getBody()里的内容转化为json对象
                    Object userJson = JSON.toJSON(loginResponse.getBody());
                    context.sendBridgeResult((JSONObject) userJson);
                }
                // Logs only that data was returned, not the profile content.
                LoggerFactory.getTraceLogger().debug("result", "user info returned");
            }
        }

        return true;
    }
}
