/*
 * Route middleware that lets a link through unless its config sets requireFace and the logged-in
 * user is a passport user. In that case it shows a long toast on the top activity and blocks the
 * route.
 */
package com.galteno.hyb.routeMiddleware;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.hyb.userLogin.module.loginManager;
import com.eldero.hnzwfw.android.activity.floor.utils.UIManagerMiddleware;

/**
 * 护照用户的路由拦截：以护照注册的用户无法完成人脸核验，需要人脸核验的服务对其拦下并提示
 */
public class passportMiddleware implements UIManagerMiddleware {
    public static final String PASSPORT_TIPS = "Sorry！Users registered with passports cannot access some services. Thank you for your understanding!";

    @Override
    public boolean routeMiddleware(JSONObject linkConfig, String sourceType, String sourceName) {
        // A missing config or a missing requireFace key counts as not needing a face check, so the
        // route goes ahead.
        if (linkConfig == null || !linkConfig.getBooleanValue("requireFace")) {
            return true;
        }
        if (!loginManager.isPassportUser()) {
            return true;
        }
        Activity activity = TopActivityManager.getTopActivity();
        if (activity != null) {
            Toast.makeText(activity, PASSPORT_TIPS, Toast.LENGTH_LONG).show();
        }
        // The route is blocked even when there is no activity to show the toast on.
        return false;
    }
}
