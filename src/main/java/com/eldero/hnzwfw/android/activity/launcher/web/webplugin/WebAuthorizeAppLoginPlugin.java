/*
 * Handles the "authorizeAppLogin" bridge event, which ends the authorization hand-off to the app
 * named by BaseConfig.AIDLPACAGENAME. With a non-empty authCode it replaces the stored code. In
 * either case it then broadcasts the outcome, launches that app and finishes the top activity. The
 * bridge callback is never invoked.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.SystemHelper;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.data.EntityManager;
import com.eldero.hnzwfw.android.activity.launcher.data.dao.AuthCodeBean;

import org.greenrobot.greendao.AbstractDao;

public class WebAuthorizeAppLoginPlugin extends WebSimplePlugin {

    /**
     * 用作标识
     */
    public static final String h5Even = "authorizeAppLogin";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction function) {
        JSONObject jsonObject = GSONUtil.json2Object(data, JSONObject.class);
        String authcode = jsonObject.getString("authCode");
        // Both branches broadcast the same action with state "getAuth"; they differ only in the
        // isAuthorization flag and in whether a code is stored.
        if (!TextUtils.isEmpty(authcode)) {
            AbstractDao authCodeBeanDao = EntityManager.getInstance().getAuthCodeBeanDao();
            // Calling deleteAll before insert keeps at most one stored code, so readers of the
            // table see only the latest one.
            authCodeBeanDao.deleteAll();
            AuthCodeBean authcodeBean = new AuthCodeBean();
            authcodeBean.authcode = authcode;
            authCodeBeanDao.insert(authcodeBean);
            Intent intent = new Intent();
            intent.setAction("com.galteno.onecode.authorization");
            // setPackage limits delivery of the broadcast to receivers in that one package.
            intent.setPackage(BaseConfig.AIDLPACAGENAME);
            intent.putExtra("isAuthorization", true);
            intent.putExtra("state", "getAuth");
            Utils.getApplication().sendBroadcast(intent);
            // startLocalApp and finish both use the current top activity, not the activity passed
            // to handleEvent, so the screen that gets finished is whichever one is on top now.
            SystemHelper.startLocalApp(TopActivityManager.getInstance().getTopActivity(), BaseConfig.AIDLPACAGENAME);
            TopActivityManager.getInstance().getTopActivity().finish();
        }else{
            Intent intent = new Intent();
            intent.setAction("com.galteno.onecode.authorization");
            intent.setPackage(BaseConfig.AIDLPACAGENAME);
            intent.putExtra("isAuthorization", false);
            intent.putExtra("state", "getAuth");
            Utils.getApplication().sendBroadcast(intent);
            SystemHelper.startLocalApp(TopActivityManager.getInstance().getTopActivity(), BaseConfig.AIDLPACAGENAME);
            TopActivityManager.getInstance().getTopActivity().finish();
        }
    }
}
